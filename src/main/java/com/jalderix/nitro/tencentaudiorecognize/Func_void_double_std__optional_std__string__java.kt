/*
 * Adapts a Kotlin lambda taking a Double and a nullable String to
 * Func_void_double_std__optional_std__string_. Each invoke forwards both arguments unchanged,
 * including null.
 */
package com.jalderix.nitro.tencentaudiorecognize

import androidx.annotation.Keep

import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
class Func_void_double_std__optional_std__string__java(
  @get:DoNotStrip
  @get:Keep
  private val function: (p0: Double, p1: String?) -> Unit
) : Func_void_double_std__optional_std__string_ {
  @DoNotStrip
  @Keep
  override fun invoke(p0: Double, p1: String?) {
    return this.function(p0, p1)
  }
}
