/*
 * Wraps a Kotlin lambda so it satisfies the same (error type, message, optional text) callback
 * interface as the native-backed variant; invoke calls the lambda with the three arguments
 * unchanged.
 */
package com.jalderix.nitro.miaokegrpc

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the C++ function type "(MiaokeGrpcErrorType, String, String?) -> Void".
 */
@DoNotStrip
@Keep
@Suppress(
  "KotlinJniMissingFunction", "unused", "RedundantSuppression", "KotlinRedundantDiagnosticSuppress", "ClassName"
)
class Func_void_MiaokeGrpcErrorType_std__string_std__optional_std__string__java(private val function: (MiaokeGrpcErrorType, String, String?) -> Unit): Func_void_MiaokeGrpcErrorType_std__string_std__optional_std__string_ {
  @DoNotStrip
  @Keep
  override fun invoke(type: MiaokeGrpcErrorType, message: String, s: String?) = this.function.invoke(type, message, s)
}
