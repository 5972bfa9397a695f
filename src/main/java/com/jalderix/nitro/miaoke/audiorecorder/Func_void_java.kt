/*
 * Wraps a no-argument Kotlin lambda as a Func_void, and invoke simply calls the lambda.
 */
package com.jalderix.nitro.miaoke.audiorecorder

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@DoNotStrip
@Keep
class Func_void_java(private val function: () -> Unit): Func_void {
  @DoNotStrip
  @Keep
  override fun invoke() {
    return this.function()
  }
}
