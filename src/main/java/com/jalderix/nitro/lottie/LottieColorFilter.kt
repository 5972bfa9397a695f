/*
 * Being a data class, two filters with equal keypath and color strings compare equal.
 */
package com.jalderix.nitro.lottie

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents a LottieColorFilter: the layers under keypath are tinted with color.
 */
@DoNotStrip
@Keep
data class LottieColorFilter(
  @DoNotStrip
  @Keep
  val keypath: String,
  @DoNotStrip
  @Keep
  val color: String
) {
  private companion object {
    @DoNotStrip
    @Keep
    @Suppress("unused")
    @JvmStatic
    private fun fromCpp(keypath: String, color: String): LottieColorFilter {
      return LottieColorFilter(keypath, color)
    }
  }
}
