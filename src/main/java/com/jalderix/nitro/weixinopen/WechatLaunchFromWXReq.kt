/*
 * Immutable record of launch extra info and open ID, created by native code through the static
 * factory; only the extra info may be null.
 */
package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
data class WechatLaunchFromWXReq(
  @field:Keep
  @field:DoNotStrip
  val extInfo: String?,
  @field:Keep
  @field:DoNotStrip
  val openId: String
) {
  companion object {
    // Called from native code
    @Keep
    @DoNotStrip
    @JvmStatic
    private fun fromCpp(extInfo: String?, openId: String): WechatLaunchFromWXReq {
      return WechatLaunchFromWXReq(extInfo, openId)
    }
  }
}
