package com.jalderix.nitro.miaokegrpc

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.jalderix.nitro.core.ArrayBuffer
import dalvik.annotation.optimization.FastNative
import com.facebook.proguard.annotations.DoNotStrip as a_2

/**
 * Represents the C++ function type "(ArrayBuffer) -> Void".
 */
@a_2
@Keep
@Suppress(
  "KotlinJniMissingFunction", "RedundantSuppression", "KotlinRedundantDiagnosticSuppress", "ClassName"
)
class Func_void_std__shared_ptr_ArrayBuffer__cxx @a_2 @Keep private constructor(@a_2 @Keep private val mHybridData: HybridData): Func_void_std__shared_ptr_ArrayBuffer_ {
  @a_2
  @Keep
  override fun invoke(data: ArrayBuffer) {
    invoke_cxx(data)
  }
  @FastNative
  private external fun invoke_cxx(data: ArrayBuffer): Unit
}
