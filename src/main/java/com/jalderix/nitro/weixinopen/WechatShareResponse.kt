/*
 * Immutable result of a share request, which native code creates through the companion factory so
 * that Kotlin can read it.
 */
package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
data class WechatShareResponse(
  @Keep @DoNotStrip
  val lang: String?,

  @Keep @DoNotStrip
  val country: String?,

  @Keep @DoNotStrip
  val errCode: Double,

  @Keep @DoNotStrip
  val errStr: String?,

  @Keep @DoNotStrip
  val openId: String?
) {
  companion object {
    // Called from native code to build the response
    @JvmStatic
    @Keep
    @DoNotStrip
    private fun fromCpp(lang: String?, country: String?, errCode: Double, errStr: String?, openId: String?): WechatShareResponse {
      return WechatShareResponse(lang, country, errCode, errStr, openId)
    }
  }
}
