/*
 * Result type that native code builds through the private JvmStatic fromCpp, which passes its
 * optional error text and the chosen ExternalPurchaseNoticeAction straight to the constructor.
 */
package com.jalderix.nitro.iap

import androidx.annotation.Keep
import annotations.ExposedApi

@ExposedApi
@Keep
data class ExternalPurchaseNoticeResultIOS(
  @ExposedApi
  @Keep
  val error: String?,
  @ExposedApi
  @Keep
  val result: ExternalPurchaseNoticeAction
) {
  private companion object {
    // Called from C++ through JNI
    @JvmStatic
    @Keep
    @ExposedApi
    private fun fromCpp(error: String?, result: ExternalPurchaseNoticeAction): ExternalPurchaseNoticeResultIOS {
      return ExternalPurchaseNoticeResultIOS(error, result)
    }
  }
}
