package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep

import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

/**
 * Represents the JavaScript object/struct "PayConfig".
 */
@Keep
@ExposedApi
data class PayConfig(
  @Keep
  @ExposedApi
  val partnerId: String,
  @Keep
  @ExposedApi
  val prepayId: String,
  @Keep
  @ExposedApi
  val nonceStr: String,
  @Keep
  @ExposedApi
  val timeStamp: String,
  @Keep
  @ExposedApi
  val packageValue: String,
  @Keep
  @ExposedApi
  val sign: String,
  @Keep
  @ExposedApi
  val appId: String
) {
  companion object {
    /**
     * Constructor called from C++
     */
    @Keep
    @ExposedApi
    @JvmStatic
    private fun fromCpp(partnerId: String, prepayId: String, nonceStr: String, timeStamp: String, packageValue: String, sign: String, appId: String): PayConfig {
      // All seven values are strings, timeStamp included. The order must match the native caller,
      // because a swap between same-typed parameters would go unnoticed.
      return PayConfig(partnerId, prepayId, nonceStr, timeStamp, packageValue, sign, appId)
    }
  }
}
