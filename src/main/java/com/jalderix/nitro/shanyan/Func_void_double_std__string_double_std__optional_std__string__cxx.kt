package com.jalderix.nitro.shanyan

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import dalvik.annotation.optimization.FastNative

/**
 * Represents the Kotlin callback `(code: Double, message: String, errorType: Double, detail: String?) -> Unit`, backed by a C++ implementation.
 *
 * This can be either used to wrap its C++ native implementation as a Kotlin lambda,
 * or to wrap a Kotlin lambda as it's C++ native implementation.
 */
@DoNotStrip
@Keep
class Func_void_double_std__string_double_std__optional_std__string__cxx @DoNotStrip @Keep private constructor(hybridData: HybridData): Func_void_double_std__string_double_std__optional_std__string_ {
  // Held for the C++ side, which creates this object through JNI
  @DoNotStrip
  @Keep
  @Suppress("unused")
  private val mHybridData: HybridData = hybridData

  /**
   * Forwards all four arguments in the same order to C++; detail may be null, but message may not.
   */
  @DoNotStrip
  @Keep
  override fun invoke(code: Double, message: String, errorType: Double, detail: String?) {
    // Call C++ implementation
    this.invoke_cxx(code, message, errorType, detail)
  }

  /**
   * FastNative shortens the JNI transition, so the native implementation should return quickly and
   * avoid blocking.
   */
  @FastNative
  private external fun invoke_cxx(code: Double, message: String, errorType: Double, detail: String?)
}
