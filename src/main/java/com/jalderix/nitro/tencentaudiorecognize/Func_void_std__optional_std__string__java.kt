/*
 * Adapts a Kotlin lambda taking one nullable String to Func_void_std__optional_std__string_. Each
 * invoke forwards its argument, null included, to the lambda.
 */
package com.jalderix.nitro.tencentaudiorecognize

import androidx.annotation.Keep

import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
class Func_void_std__optional_std__string__java(
  @get:DoNotStrip
  @get:Keep
  private val function: (p0: String?) -> Unit
) : Func_void_std__optional_std__string_ {
  @DoNotStrip
  @Keep
  override fun invoke(p0: String?) {
    return this.function(p0)
  }
}
