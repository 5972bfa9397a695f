/*
 * Wraps a Kotlin lambda taking an ArrayBuffer so it fits the same callback interface as the
 * native-backed variant, with invoke passing the buffer straight to the lambda.
 */
package com.jalderix.nitro.miaokegrpc

import androidx.annotation.Keep
import com.jalderix.nitro.core.ArrayBuffer
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the C++ function type "(ArrayBuffer) -> Void".
 */
@DoNotStrip
@Keep
@Suppress(
  "KotlinJniMissingFunction", "unused", "RedundantSuppression", "KotlinRedundantDiagnosticSuppress", "ClassName"
)
class Func_void_std__shared_ptr_ArrayBuffer__java(private val function: (ArrayBuffer) -> Unit): Func_void_std__shared_ptr_ArrayBuffer_ {
  @DoNotStrip
  @Keep
  override fun invoke(data: ArrayBuffer) = this.function.invoke(data)
}
