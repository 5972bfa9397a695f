package com.jalderix.nitro.miaokegrpc

import androidx.annotation.Keep
import com.jalderix.nitro.core.ArrayBuffer
import com.facebook.proguard.annotations.DoNotStrip as a_2

/**
 * Represents the C++ function type "(ArrayBuffer) -> Void".
 */
@a_2
@Keep
@Suppress(
  "KotlinJniMissingFunction", "unused", "RedundantSuppression", "KotlinRedundantDiagnosticSuppress", "ClassName"
)
class Func_void_std__shared_ptr_ArrayBuffer__java(private val function: (ArrayBuffer) -> Unit): Func_void_std__shared_ptr_ArrayBuffer_ {
  @a_2
  @Keep
  override fun invoke(data: ArrayBuffer) = this.function.invoke(data)
}
