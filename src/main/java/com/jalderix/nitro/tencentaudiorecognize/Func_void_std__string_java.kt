package com.jalderix.nitro.tencentaudiorecognize

import androidx.annotation.Keep

import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

/**
 * Adapts a Kotlin lambda taking a non-null String to Func_void_std__string.
 */
@Keep
@ExposedApi
class Func_void_std__string_java(
  @get:ExposedApi
  @get:Keep
  private val function: (p0: String) -> Unit
) : Func_void_std__string {
  @ExposedApi
  @Keep
  override fun invoke(result: String) {
    return this.function(result)
  }
}
