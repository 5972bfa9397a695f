package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

/**
 * Only extInfo may be null here, while lang, country and openId are nullable in
 * WechatShareResponse.
 */
@Keep
@ExposedApi
data class WechatShowMessageFromWXReq(
  @Keep @ExposedApi
  val lang: String,

  @Keep @ExposedApi
  val country: String,

  @Keep @ExposedApi
  val extInfo: String?,

  @Keep @ExposedApi
  val openId: String
) {
  companion object {
    // Called from native code to build the request
    @JvmStatic
    @Keep
    @ExposedApi
    private fun fromCpp(lang: String, country: String, extInfo: String?, openId: String): WechatShowMessageFromWXReq {
      return WechatShowMessageFromWXReq(lang, country, extInfo, openId)
    }
  }
}
