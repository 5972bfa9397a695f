/*
 * Holds the three values of an open-business-view request, of which only extInfo may be null.
 * fromCpp builds an instance from the same three arguments, given in the same order.
 */
package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep

import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the JavaScript object/struct "OpenBusinessViewConfig".
 */
@Keep
@DoNotStrip
data class OpenBusinessViewConfig(
  @Keep
  @DoNotStrip
  val businessType: String,
  @Keep
  @DoNotStrip
  val query: String,
  @Keep
  @DoNotStrip
  val extInfo: String?
) {
  companion object {
    /**
     * Constructor called from C++
     */
    @Keep
    @DoNotStrip
    @JvmStatic
    private fun fromCpp(businessType: String, query: String, extInfo: String?): OpenBusinessViewConfig {
      return OpenBusinessViewConfig(businessType, query, extInfo)
    }
  }
}
