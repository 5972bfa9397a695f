/*
 * Holds the seven string fields of a payment request, none of them nullable, as an immutable data
 * class with value equality. fromCpp passes its arguments through in declaration order, so adding
 * or reordering a field means changing both parameter lists together.
 */
package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep

import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the JavaScript object/struct "PayConfig".
 */
@Keep
@DoNotStrip
data class PayConfig(
  @Keep
  @DoNotStrip
  val partnerId: String,
  @Keep
  @DoNotStrip
  val prepayId: String,
  @Keep
  @DoNotStrip
  val nonceStr: String,
  @Keep
  @DoNotStrip
  val timeStamp: String,
  @Keep
  @DoNotStrip
  val packageValue: String,
  @Keep
  @DoNotStrip
  val sign: String,
  @Keep
  @DoNotStrip
  val appId: String
) {
  companion object {
    /**
     * Constructor called from C++
     */
    @Keep
    @DoNotStrip
    @JvmStatic
    private fun fromCpp(partnerId: String, prepayId: String, nonceStr: String, timeStamp: String, packageValue: String, sign: String, appId: String): PayConfig {
      return PayConfig(partnerId, prepayId, nonceStr, timeStamp, packageValue, sign, appId)
    }
  }
}
