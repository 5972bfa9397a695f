package com.jalderix.nitro.shanyan

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import dalvik.annotation.optimization.FastNative

/**
 * Represents the Kotlin callback `(token: String) -> Unit`, backed by a C++ implementation.
 *
 * This can be either used to wrap its C++ native implementation as a Kotlin lambda,
 * or to wrap a Kotlin lambda as it's C++ native implementation.
 */
@DoNotStrip
@Keep
class Func_void_std__string_cxx @DoNotStrip @Keep private constructor(hybridData: HybridData): Func_void_std__string {
  // Held for the C++ side, which creates this object through JNI
  @DoNotStrip
  @Keep
  @Suppress("unused")
  private val mHybridData: HybridData = hybridData

  /**
   * Runs the C++ function behind this object; token is non-null, so Kotlin cannot pass null
   * through here.
   */
  @DoNotStrip
  @Keep
  override fun invoke(token: String) {
    // Call C++ implementation
    this.invoke_cxx(token)
  }

  /**
   * FastNative shortens the JNI transition; the native side should return quickly and not block.
   */
  @FastNative
  private external fun invoke_cxx(token: String)
}
