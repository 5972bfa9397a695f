package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep

import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

/**
 * Represents the JavaScript object/struct "OpenBusinessViewConfig".
 */
@Keep
@ExposedApi
data class OpenBusinessViewConfig(
  @Keep
  @ExposedApi
  val businessType: String,
  @Keep
  @ExposedApi
  val query: String,
  @Keep
  @ExposedApi
  val extInfo: String?
) {
  companion object {
    /**
     * Constructor called from C++
     */
    @Keep
    @ExposedApi
    @JvmStatic
    private fun fromCpp(businessType: String, query: String, extInfo: String?): OpenBusinessViewConfig {
      // Native code passes arguments in declaration order, so reordering the properties means
      // updating both this call and the native caller.
      return OpenBusinessViewConfig(businessType, query, extInfo)
    }
  }
}
