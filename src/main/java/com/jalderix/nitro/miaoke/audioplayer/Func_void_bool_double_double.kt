/*
 * The annotations on invoke keep it present and named for native callers, and any lambda taking a
 * Boolean and two Doubles converts to it.
 */
package com.jalderix.nitro.miaoke.audioplayer

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the callback `(playing: Boolean, position: Double, duration: Double) -> Unit`, backed by C++ (_cxx) or by a Kotlin lambda (_java).
 */
@DoNotStrip
@Keep
fun interface Func_void_bool_double_double : (Boolean, Double, Double) -> Unit {
  @DoNotStrip
  @Keep
  override fun invoke(playing: Boolean, position: Double, duration: Double)
}
