/*
 * Wraps a Kotlin lambda so native callers can invoke it as a Func_void_double_std__string, and
 * invoke forwards both arguments unchanged.
 */
package com.jalderix.nitro.miaoke.audiorecorder

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@DoNotStrip
@Keep
class Func_void_double_std__string_java(private val function: (Double, String) -> Unit): Func_void_double_std__string {
  @DoNotStrip
  @Keep
  override fun invoke(value: Double, message: String) {
    return this.function(value, message)
  }
}
