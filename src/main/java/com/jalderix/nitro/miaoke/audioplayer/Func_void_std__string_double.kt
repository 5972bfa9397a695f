/*
 * Takes a String first, then a Double; a matching lambda converts to it, and invoke keeps its name
 * for callers outside Kotlin.
 */
package com.jalderix.nitro.miaoke.audioplayer

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the callback `(error: String, value: Double) -> Unit`, backed by C++ (_cxx) or by a Kotlin lambda (_java).
 */
@DoNotStrip
@Keep
fun interface Func_void_std__string_double : (String, Double) -> Unit {
  @DoNotStrip
  @Keep
  override fun invoke(error: String, value: Double)
}
