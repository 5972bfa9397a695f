/*
 * Adapts a Kotlin (String) -> Unit lambda to Func_void_std__string, and each invoke forwards its
 * non-null string to the lambda.
 */
package com.jalderix.nitro.tencentaudiorecognize

import androidx.annotation.Keep

import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
class Func_void_std__string_java(
  @get:DoNotStrip
  @get:Keep
  private val function: (p0: String) -> Unit
) : Func_void_std__string {
  @DoNotStrip
  @Keep
  override fun invoke(result: String) {
    return this.function(result)
  }
}
