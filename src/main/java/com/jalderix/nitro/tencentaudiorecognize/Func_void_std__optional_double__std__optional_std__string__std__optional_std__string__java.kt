/*
 * Adapts a Kotlin lambda taking a nullable Double and two nullable Strings to its matching
 * Func_void interface. Each invoke passes its three arguments, nulls included, straight to the
 * lambda.
 */
package com.jalderix.nitro.tencentaudiorecognize

import androidx.annotation.Keep

import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
class Func_void_std__optional_double__std__optional_std__string__std__optional_std__string__java(
  @get:DoNotStrip
  @get:Keep
  private val function: (p0: Double?, p1: String?, p2: String?) -> Unit
) : Func_void_std__optional_double__std__optional_std__string__std__optional_std__string_ {
  @DoNotStrip
  @Keep
  override fun invoke(p0: Double?, p1: String?, p2: String?) {
    return this.function(p0, p1, p2)
  }
}
