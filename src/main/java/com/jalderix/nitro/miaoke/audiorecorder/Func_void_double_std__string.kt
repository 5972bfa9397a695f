/*
 * Takes a Double first, then a String, the reverse order of the player's
 * Func_void_std__string_double; a lambda of this shape converts to it.
 */
package com.jalderix.nitro.miaoke.audiorecorder

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the callback `(value: Double, message: String) -> Unit`, backed by C++ (_cxx) or by a Kotlin lambda (_java).
 */
@DoNotStrip
@Keep
fun interface Func_void_double_std__string : (Double, String) -> Unit {
  @DoNotStrip
  @Keep
  override fun invoke(value: Double, message: String)
}
