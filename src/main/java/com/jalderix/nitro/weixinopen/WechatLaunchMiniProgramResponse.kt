/*
 * Result of a mini program launch delivered from native code: an error code plus optional extra
 * message, error text and open ID, held in one immutable value.
 */
package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
data class WechatLaunchMiniProgramResponse(
  @field:Keep
  @field:DoNotStrip
  val extMsg: String?,
  @field:Keep
  @field:DoNotStrip
  val errCode: Double,
  @field:Keep
  @field:DoNotStrip
  val errStr: String?,
  @field:Keep
  @field:DoNotStrip
  val openId: String?
) {
  companion object {
    // Called from native code
    @Keep
    @DoNotStrip
    @JvmStatic
    private fun fromCpp(
      extMsg: String?,
      errCode: Double,
      errStr: String?,
      openId: String?
    ): WechatLaunchMiniProgramResponse {
      // errCode arrives as a Double and is stored unchanged, so an integer code such as 0 is held
      // as 0.0.
      return WechatLaunchMiniProgramResponse(extMsg, errCode, errStr, openId)
    }
  }
}
