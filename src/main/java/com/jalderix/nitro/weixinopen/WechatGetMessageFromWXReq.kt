package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

@Keep
@ExposedApi
data class WechatGetMessageFromWXReq(
  @field:Keep
  @field:ExposedApi
  val lang: String,
  @field:Keep
  @field:ExposedApi
  val country: String,
  @field:Keep
  @field:ExposedApi
  val openId: String
) {
  companion object {
    // Called from native code
    @Keep
    @ExposedApi
    @JvmStatic
    private fun fromCpp(lang: String, country: String, openId: String): WechatGetMessageFromWXReq {
      return WechatGetMessageFromWXReq(lang, country, openId)
    }
  }
}
