/*
 * Payment result handed over from native code: a required return key, a numeric error code, and
 * optional error text and open ID, stored as one immutable value by the static factory.
 */
package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
data class WechatPayResponse(
  @field:Keep
  @field:DoNotStrip
  val returnKey: String,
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
    private fun fromCpp(returnKey: String, errCode: Double, errStr: String?, openId: String?): WechatPayResponse {
      return WechatPayResponse(returnKey, errCode, errStr, openId)
    }
  }
}
