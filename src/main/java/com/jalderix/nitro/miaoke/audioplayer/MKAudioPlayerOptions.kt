/*
 * Holds nullable audio player options that native code builds through the static fromCpp, which
 * forwards its five arguments in declaration order. The keep and no-strip annotations stop code
 * shrinking from removing or renaming members that native code looks up by name.
 */
package com.jalderix.nitro.miaoke.audioplayer

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@DoNotStrip
@Keep
data class MKAudioPlayerOptions(  @DoNotStrip @Keep val audioSessionCategoryIOS: String?,
  @DoNotStrip @Keep val audioSessionModeIOS: String?,
  @DoNotStrip @Keep val audioSessionOptionsIOS: Array<String>?,
  @DoNotStrip @Keep val rate: Double?,
  @DoNotStrip @Keep val fromSeconds: Double?) {
  companion object {
    @JvmStatic
    @DoNotStrip
    @Keep
    @Suppress("unused")
    private fun fromCpp(audioSessionCategoryIOS: String?, audioSessionModeIOS: String?, audioSessionOptionsIOS: Array<String>?, rate: Double?, fromSeconds: Double?): MKAudioPlayerOptions {
      return MKAudioPlayerOptions(audioSessionCategoryIOS, audioSessionModeIOS, audioSessionOptionsIOS, rate, fromSeconds)
    }
  }
}
