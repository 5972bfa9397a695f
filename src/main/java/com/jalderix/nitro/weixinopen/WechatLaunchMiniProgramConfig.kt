package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

@Keep
@ExposedApi
data class WechatLaunchMiniProgramConfig(
  @field:Keep
  @field:ExposedApi
  val userName: String,
  @field:Keep
  @field:ExposedApi
  val path: String,
  @field:Keep
  @field:ExposedApi
  val miniProgramType: WechatMiniProgramType?,
  @field:Keep
  @field:ExposedApi
  val extMsg: String?
) {
  companion object {
    // Called from native code
    @Keep
    @ExposedApi
    @JvmStatic
    private fun fromCpp(userName: String, path: String, miniProgramType: WechatMiniProgramType?, extMsg: String?): WechatLaunchMiniProgramConfig {
      // userName and path are required; miniProgramType and extMsg are nullable and may be left
      // unset.
      return WechatLaunchMiniProgramConfig(userName, path, miniProgramType, extMsg)
    }
  }
}
