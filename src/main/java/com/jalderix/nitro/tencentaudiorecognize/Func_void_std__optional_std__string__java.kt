package com.jalderix.nitro.tencentaudiorecognize

import androidx.annotation.Keep

import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

/**
 * Adapts a Kotlin lambda taking a nullable String to Func_void_std__optional_std__string_.
 */
@Keep
@ExposedApi
class Func_void_std__optional_std__string__java(
  @get:ExposedApi
  @get:Keep
  private val function: (p0: String?) -> Unit
) : Func_void_std__optional_std__string_ {
  @ExposedApi
  @Keep
  override fun invoke(p0: String?) {
    return this.function(p0)
  }
}
