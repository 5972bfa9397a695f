package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

@Keep
@ExposedApi
data class WechatOpenBusinessViewResponse(
  @field:Keep
  @field:ExposedApi
  val businessType: String,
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
      businessType: String,
      extMsg: String?,
      errCode: Double,
      errStr: String?,
      openId: String?
    ): WechatOpenBusinessViewResponse {
      // Only businessType is required. Argument order matches the constructor, so adding a field
      // means updating both.
      return WechatOpenBusinessViewResponse(businessType, extMsg, errCode, errStr, openId)
    }
  }
}
