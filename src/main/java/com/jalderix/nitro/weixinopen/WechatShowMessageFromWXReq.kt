/*
 * Immutable request value with lang, country, an optional extInfo and openId, which native code
 * creates through the companion factory.
 */
package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
data class WechatShowMessageFromWXReq(
  @Keep @DoNotStrip
  val lang: String,

  @Keep @DoNotStrip
  val country: String,

  @Keep @DoNotStrip
  val extInfo: String?,

  @Keep @DoNotStrip
  val openId: String
) {
  /**
   * Unlike WechatShareResponse, lang, country and openId are non-null here, and only extInfo may
   * be null.
   */
  companion object {
    // Called from native code to build the request
    @JvmStatic
    @Keep
    @DoNotStrip
    private fun fromCpp(lang: String, country: String, extInfo: String?, openId: String): WechatShowMessageFromWXReq {
      return WechatShowMessageFromWXReq(lang, country, extInfo, openId)
    }
  }
}
