package com.jalderix.nitro.miaokegrpc

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import dalvik.annotation.optimization.FastNative
import com.facebook.proguard.annotations.DoNotStrip as a_2

/**
 * Represents the C++ function type "(MiaokeGrpcErrorType, String, String?) -> Void".
 */
@a_2
@Keep
@Suppress(
  "KotlinJniMissingFunction", "RedundantSuppression", "KotlinRedundantDiagnosticSuppress", "ClassName"
)
class Func_void_MiaokeGrpcErrorType_std__string_std__optional_std__string__cxx @a_2 @Keep private constructor(@a_2 @Keep private val mHybridData: HybridData): Func_void_MiaokeGrpcErrorType_std__string_std__optional_std__string_ {
  @a_2
  @Keep
  override fun invoke(type: MiaokeGrpcErrorType, message: String, s: String?) {
    invoke_cxx(type, message, s)
  }
  @FastNative
  private external fun invoke_cxx(type: MiaokeGrpcErrorType, message: String, s: String?): Unit
}
