package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep

import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

/**
 * Represents the JavaScript object/struct "WechatAuthResponse".
 */
@Keep
@ExposedApi
data class WechatAuthResponse(
  @Keep
  @ExposedApi
  val code: String?,
  @Keep
  @ExposedApi
  val state: String?,
  @Keep
  @ExposedApi
  val lang: String?,
  @Keep
  @ExposedApi
  val country: String?,
  @Keep
  @ExposedApi
  val errCode: Double,
  @Keep
  @ExposedApi
  val errStr: String?,
  @Keep
  @ExposedApi
  val openId: String?
) {
  companion object {
    /**
     * Constructor called from C++
     */
    @Keep
    @ExposedApi
    @JvmStatic
    private fun fromCpp(code: String?, state: String?, lang: String?, country: String?, errCode: Double, errStr: String?, openId: String?): WechatAuthResponse {
      // The mapping from native code is positional. errCode is the only field that is never null,
      // so it is the one value every response carries.
      return WechatAuthResponse(code, state, lang, country, errCode, errStr, openId)
    }
  }
}
