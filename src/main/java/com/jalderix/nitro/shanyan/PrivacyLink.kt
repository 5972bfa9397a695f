package com.jalderix.nitro.shanyan

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

/**
 * Kept and exposed so the fields survive shrinking; midStr is the only field allowed to be null.
 */
@Keep
@ExposedApi
data class PrivacyLink(

  @Keep
  @ExposedApi
  val name: String,

  @Keep
  @ExposedApi
  val url: String,

  @Keep
  @ExposedApi
  val midStr: String?
) {
  companion object {
    /**
     * Static and kept so native code can build instances by name.
     */
    @Keep
    @ExposedApi
    @JvmStatic
    private fun fromCpp(
      name: String,
      url: String,
      midStr: String?
    ): PrivacyLink {
      return PrivacyLink(name, url, midStr)
    }
  }
}
