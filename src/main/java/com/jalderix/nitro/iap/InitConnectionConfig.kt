/*
 * Connection settings that native code creates through fromCpp; alternativeBillingModeAndroid is
 * nullable, so a config may carry no billing mode at all.
 */
package com.jalderix.nitro.iap

import androidx.annotation.Keep
import annotations.ExposedApi

@ExposedApi
@Keep
data class InitConnectionConfig(
  @ExposedApi
  @Keep
  val alternativeBillingModeAndroid: AlternativeBillingModeAndroid?
) {
  private companion object {
    // Called from C++ through JNI
    @JvmStatic
    @Keep
    @ExposedApi
    private fun fromCpp(alternativeBillingModeAndroid: AlternativeBillingModeAndroid?): InitConnectionConfig {
      return InitConnectionConfig(alternativeBillingModeAndroid)
    }
  }
}
