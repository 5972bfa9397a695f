package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

@Keep
@ExposedApi
data class WechatLaunchFromWXReq(
  @field:Keep
  @field:ExposedApi
  val extInfo: String?,
  @field:Keep
  @field:ExposedApi
  val openId: String
) {
  companion object {
    // Called from native code
    @Keep
    @ExposedApi
    @JvmStatic
    private fun fromCpp(extInfo: String?, openId: String): WechatLaunchFromWXReq {
      // extInfo may be null, but openId is non-null, so native callers must always pass a string.
      return WechatLaunchFromWXReq(extInfo, openId)
    }
  }
}
