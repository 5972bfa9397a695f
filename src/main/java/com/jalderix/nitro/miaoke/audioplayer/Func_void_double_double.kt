/*
 * A lambda taking two Doubles converts to this fun interface, and invoke keeps its name through
 * shrinking so it can be called by name.
 */
package com.jalderix.nitro.miaoke.audioplayer

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the callback `(loaded: Double, total: Double) -> Unit`, backed by C++ (_cxx) or by a Kotlin lambda (_java).
 */
@DoNotStrip
@Keep
fun interface Func_void_double_double : (Double, Double) -> Unit {
  @DoNotStrip
  @Keep
  override fun invoke(loaded: Double, total: Double)
}
