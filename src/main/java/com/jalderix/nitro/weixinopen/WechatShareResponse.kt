package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

@Keep
@ExposedApi
data class WechatShareResponse(
  @Keep @ExposedApi
  val lang: String?,

  @Keep @ExposedApi
  val country: String?,

  @Keep @ExposedApi
  val errCode: Double,

  @Keep @ExposedApi
  val errStr: String?,

  @Keep @ExposedApi
  val openId: String?
) {
  companion object {
    // Called from native code to build the response
    @JvmStatic
    @Keep
    @ExposedApi
    private fun fromCpp(lang: String?, country: String?, errCode: Double, errStr: String?, openId: String?): WechatShareResponse {
      return WechatShareResponse(lang, country, errCode, errStr, openId)
    }
  }
}
