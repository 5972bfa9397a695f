package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

@Keep
@ExposedApi
data class WechatLaunchMiniProgramResponse(
  @field:Keep
  @field:ExposedApi
  val extMsg: String?,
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
    private fun fromCpp(
      extMsg: String?,
      errCode: Double,
      errStr: String?,
      openId: String?
    ): WechatLaunchMiniProgramResponse {
      // errCode is a Double, so compare it against 0.0, not an Int literal; every other field may
      // be null.
      return WechatLaunchMiniProgramResponse(extMsg, errCode, errStr, openId)
    }
  }
}
