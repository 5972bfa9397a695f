package com.jalderix.nitro.miaokegrpc

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip as a_2

/**
 * Represents the C++ function type "() -> Void".
 */
@a_2
@Keep
@Suppress(
  "KotlinJniMissingFunction", "unused", "RedundantSuppression", "KotlinRedundantDiagnosticSuppress", "ClassName"
)
class Func_void_java(private val function: () -> Unit): Func_void {
  @a_2
  @Keep
  override fun invoke() = this.function.invoke()
}
