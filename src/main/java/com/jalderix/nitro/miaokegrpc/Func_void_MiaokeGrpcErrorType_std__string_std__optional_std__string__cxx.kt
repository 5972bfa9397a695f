/*
 * Kotlin handle for a native (error type, message, optional text) callback: invoke passes the
 * arguments straight to the native invoke_cxx, and mHybridData ties the object to its native
 * counterpart, which the private constructor leaves to native code to supply.
 */
package com.jalderix.nitro.miaokegrpc

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import dalvik.annotation.optimization.FastNative
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the C++ function type "(MiaokeGrpcErrorType, String, String?) -> Void".
 */
@DoNotStrip
@Keep
@Suppress(
  "KotlinJniMissingFunction", "RedundantSuppression", "KotlinRedundantDiagnosticSuppress", "ClassName"
)
class Func_void_MiaokeGrpcErrorType_std__string_std__optional_std__string__cxx @DoNotStrip @Keep private constructor(@DoNotStrip @Keep private val mHybridData: HybridData): Func_void_MiaokeGrpcErrorType_std__string_std__optional_std__string_ {
  @DoNotStrip
  @Keep
  override fun invoke(type: MiaokeGrpcErrorType, message: String, s: String?) {
    invoke_cxx(type, message, s)
  }
  @FastNative
  private external fun invoke_cxx(type: MiaokeGrpcErrorType, message: String, s: String?): Unit
}
