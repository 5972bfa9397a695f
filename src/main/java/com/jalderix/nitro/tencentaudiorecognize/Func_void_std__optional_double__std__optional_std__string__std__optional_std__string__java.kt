package com.jalderix.nitro.tencentaudiorecognize

import androidx.annotation.Keep

import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

/**
 * Adapts a three-argument Kotlin lambda. Every argument may be null, matching the nullable
 * parameter types.
 */
@Keep
@ExposedApi
class Func_void_std__optional_double__std__optional_std__string__std__optional_std__string__java(
  @get:ExposedApi
  @get:Keep
  private val function: (p0: Double?, p1: String?, p2: String?) -> Unit
) : Func_void_std__optional_double__std__optional_std__string__std__optional_std__string_ {
  @ExposedApi
  @Keep
  override fun invoke(p0: Double?, p1: String?, p2: String?) {
    return this.function(p0, p1, p2)
  }
}
