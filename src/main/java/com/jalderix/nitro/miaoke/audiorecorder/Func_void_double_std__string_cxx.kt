package com.jalderix.nitro.miaoke.audiorecorder

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import dalvik.annotation.optimization.FastNative

/**
 * Represents the Swift/C++ function `(Double, String) -> Void` (aka a C++ lambda).
 * To use this function, simply call [invoke] on this function-wrapper instance.
 * This uses a [FastNative] hybrid-data JNI call.
 */
@DoNotStrip
@Keep
class Func_void_double_std__string_cxx @DoNotStrip @Keep private constructor(@DoNotStrip @Keep private val mHybridData: HybridData) : Func_void_double_std__string {
  @DoNotStrip
  @Keep
  override fun invoke(value: Double, message: String) {
    return this.invoke_cxx(value, message)
  }

  /**
   * Runs the C++ lambda held by mHybridData, and only native code creates instances through the
   * private constructor. FastNative calls must stay short and must not block.
   */
  @FastNative
  private external fun invoke_cxx(p0: Double, p1: String): Unit
}
