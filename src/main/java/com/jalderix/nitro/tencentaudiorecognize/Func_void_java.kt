package com.jalderix.nitro.tencentaudiorecognize

import androidx.annotation.Keep

import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

/**
 * Adapts a no-argument Kotlin lambda to the Func_void interface.
 */
@Keep
@ExposedApi
class Func_void_java(
  @get:ExposedApi
  @get:Keep
  private val function: (() -> Unit)
) : Func_void {
  @ExposedApi
  @Keep
  override fun invoke() {
    return this.function()
  }
}
