/*
 * Holds the result delivered to auth listeners. errCode is a non-null Double, while every other
 * field is a nullable String, so consumers must handle a null code or openId. fromCpp rebuilds the
 * object from its seven arguments in declaration order.
 */
package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep

import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the JavaScript object/struct "WechatAuthResponse".
 */
@Keep
@DoNotStrip
data class WechatAuthResponse(
  @Keep
  @DoNotStrip
  val code: String?,
  @Keep
  @DoNotStrip
  val state: String?,
  @Keep
  @DoNotStrip
  val lang: String?,
  @Keep
  @DoNotStrip
  val country: String?,
  @Keep
  @DoNotStrip
  val errCode: Double,
  @Keep
  @DoNotStrip
  val errStr: String?,
  @Keep
  @DoNotStrip
  val openId: String?
) {
  companion object {
    /**
     * Constructor called from C++
     */
    @Keep
    @DoNotStrip
    @JvmStatic
    private fun fromCpp(code: String?, state: String?, lang: String?, country: String?, errCode: Double, errStr: String?, openId: String?): WechatAuthResponse {
      return WechatAuthResponse(code, state, lang, country, errCode, errStr, openId)
    }
  }
}
