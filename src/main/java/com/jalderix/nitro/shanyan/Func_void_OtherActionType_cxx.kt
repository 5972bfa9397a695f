package com.jalderix.nitro.shanyan

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import dalvik.annotation.optimization.FastNative

/**
 * Represents the Kotlin callback `(actionType: OtherActionType) -> Unit`, backed by a C++ implementation.
 *
 * This can be either used to wrap its C++ native implementation as a Kotlin lambda,
 * or to wrap a Kotlin lambda as it's C++ native implementation.
 */
@DoNotStrip
@Keep
class Func_void_OtherActionType_cxx @DoNotStrip @Keep private constructor(hybridData: HybridData): Func_void_OtherActionType {
  // Held for the C++ side, which creates this object through JNI
  @DoNotStrip
  @Keep
  @Suppress("unused")
  private val mHybridData: HybridData = hybridData

  /**
   * Kotlin callers of this callback run the C++ function whose handle mHybridData holds.
   */
  @DoNotStrip
  @Keep
  override fun invoke(actionType: OtherActionType) {
    // Call C++ implementation
    this.invoke_cxx(actionType)
  }

  /**
   * FastNative shortens the JNI transition, so the native side should return quickly and not
   * block.
   */
  @FastNative
  private external fun invoke_cxx(actionType: OtherActionType)
}
