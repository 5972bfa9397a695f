package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

@Keep
@ExposedApi
data class WechatPayResponse(
  @field:Keep
  @field:ExposedApi
  val returnKey: String,
  @field:Keep
  @field:ExposedApi
  val errCode: Double,
  @field:Keep
  @field:ExposedApi
  val errStr: String?,
  @field:Keep
  @field:ExposedApi
  val openId: String?
) {
  companion object {
    // Called from native code
    @Keep
    @ExposedApi
    @JvmStatic
    private fun fromCpp(returnKey: String, errCode: Double, errStr: String?, openId: String?): WechatPayResponse {
      // returnKey is the one required string; errCode is a Double, so check it against 0.0.
      return WechatPayResponse(returnKey, errCode, errStr, openId)
    }
  }
}
