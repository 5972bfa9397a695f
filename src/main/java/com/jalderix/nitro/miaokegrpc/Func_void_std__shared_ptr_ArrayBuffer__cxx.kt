/*
 * Kotlin handle for a native callback that takes an ArrayBuffer; invoke forwards the buffer to the
 * native invoke_cxx, and the HybridData given to the private constructor links this object to the
 * native function.
 */
package com.jalderix.nitro.miaokegrpc

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.jalderix.nitro.core.ArrayBuffer
import dalvik.annotation.optimization.FastNative
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the C++ function type "(ArrayBuffer) -> Void".
 */
@DoNotStrip
@Keep
@Suppress(
  "KotlinJniMissingFunction", "RedundantSuppression", "KotlinRedundantDiagnosticSuppress", "ClassName"
)
class Func_void_std__shared_ptr_ArrayBuffer__cxx @DoNotStrip @Keep private constructor(@DoNotStrip @Keep private val mHybridData: HybridData): Func_void_std__shared_ptr_ArrayBuffer_ {
  @DoNotStrip
  @Keep
  override fun invoke(data: ArrayBuffer) {
    invoke_cxx(data)
  }
  @FastNative
  private external fun invoke_cxx(data: ArrayBuffer): Unit
}
