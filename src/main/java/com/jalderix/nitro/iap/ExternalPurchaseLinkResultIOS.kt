/*
 * Result type that native code builds through the private JvmStatic fromCpp, which passes its
 * optional error text and success flag straight to the constructor.
 */
package com.jalderix.nitro.iap

import androidx.annotation.Keep
import annotations.ExposedApi

@ExposedApi
@Keep
data class ExternalPurchaseLinkResultIOS(
  @ExposedApi
  @Keep
  val error: String?,
  @ExposedApi
  @Keep
  val success: Boolean
) {
  private companion object {
    // Called from C++ through JNI
    @JvmStatic
    @Keep
    @ExposedApi
    private fun fromCpp(error: String?, success: Boolean): ExternalPurchaseLinkResultIOS {
      return ExternalPurchaseLinkResultIOS(error, success)
    }
  }
}
