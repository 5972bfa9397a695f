/*
 * Adapts a Kotlin (Double) -> Unit lambda to the Func_void_double interface, and each invoke
 * passes its argument unchanged to the lambda.
 */
package com.jalderix.nitro.tencentaudiorecognize

import androidx.annotation.Keep

import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
class Func_void_double_java(
  @get:DoNotStrip
  @get:Keep
  private val function: (p0: Double) -> Unit
) : Func_void_double {
  @DoNotStrip
  @Keep
  override fun invoke(p0: Double) {
    return this.function(p0)
  }
}
