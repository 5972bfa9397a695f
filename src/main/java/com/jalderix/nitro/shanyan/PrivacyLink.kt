/*
 * Immutable link record with a nullable midStr.
 */
package com.jalderix.nitro.shanyan

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
data class PrivacyLink(

  @Keep
  @DoNotStrip
  val name: String,

  @Keep
  @DoNotStrip
  val url: String,

  @Keep
  @DoNotStrip
  val midStr: String?
) {
  companion object {
    /**
     * Static factory kept from stripping so native code can build instances by name.
     */
    @Keep
    @DoNotStrip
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
