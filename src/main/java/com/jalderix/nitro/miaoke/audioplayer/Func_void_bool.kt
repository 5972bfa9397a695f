/*
 * Being a fun interface over (Boolean) -> Unit, a plain lambda converts to it; @Keep preserves
 * invoke under shrinking.
 */
package com.jalderix.nitro.miaoke.audioplayer

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the callback `(value: Boolean) -> Unit`, backed by C++ (_cxx) or by a Kotlin lambda (_java).
 */
@DoNotStrip
@Keep
fun interface Func_void_bool : (Boolean) -> Unit {
  @DoNotStrip
  @Keep
  override fun invoke(value: Boolean)
}
