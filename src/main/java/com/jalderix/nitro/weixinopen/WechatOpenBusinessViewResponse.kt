/*
 * Result of opening a business view, passed from native code: a required business type, a numeric
 * error code, and an optional extra message, error text and open ID, held as one immutable value.
 */
package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
data class WechatOpenBusinessViewResponse(
  @field:Keep
  @field:DoNotStrip
  val businessType: String,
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
      businessType: String,
      extMsg: String?,
      errCode: Double,
      errStr: String?,
      openId: String?
    ): WechatOpenBusinessViewResponse {
      // Arguments map to the constructor's fields in the same order as they are declared.
      return WechatOpenBusinessViewResponse(businessType, extMsg, errCode, errStr, openId)
    }
  }
}
