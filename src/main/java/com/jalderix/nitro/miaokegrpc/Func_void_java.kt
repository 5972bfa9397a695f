/*
 * Adapts a Kotlin lambda with no arguments to the Func_void interface, so invoke runs the lambda
 * and returns nothing.
 */
package com.jalderix.nitro.miaokegrpc

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the C++ function type "() -> Void".
 */
@DoNotStrip
@Keep
@Suppress(
  "KotlinJniMissingFunction", "unused", "RedundantSuppression", "KotlinRedundantDiagnosticSuppress", "ClassName"
)
class Func_void_java(private val function: () -> Unit): Func_void {
  @DoNotStrip
  @Keep
  override fun invoke() = this.function.invoke()
}
