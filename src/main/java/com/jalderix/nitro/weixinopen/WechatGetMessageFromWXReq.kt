/*
 * Immutable record of language, country and open ID, built by native code through the static
 * factory below; all three values are non-null strings.
 */
package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
data class WechatGetMessageFromWXReq(
  @field:Keep
  @field:DoNotStrip
  val lang: String,
  @field:Keep
  @field:DoNotStrip
  val country: String,
  @field:Keep
  @field:DoNotStrip
  val openId: String
) {
  companion object {
    // Called from native code
    @Keep
    @DoNotStrip
    @JvmStatic
    private fun fromCpp(lang: String, country: String, openId: String): WechatGetMessageFromWXReq {
      return WechatGetMessageFromWXReq(lang, country, openId)
    }
  }
}
