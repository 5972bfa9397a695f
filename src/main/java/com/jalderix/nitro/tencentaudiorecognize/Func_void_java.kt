/*
 * Adapts a parameterless Kotlin lambda to the Func_void interface, and invoke just calls the
 * wrapped lambda.
 */
package com.jalderix.nitro.tencentaudiorecognize

import androidx.annotation.Keep

import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
class Func_void_java(
  @get:DoNotStrip
  @get:Keep
  private val function: (() -> Unit)
) : Func_void {
  @DoNotStrip
  @Keep
  override fun invoke() {
    return this.function()
  }
}
