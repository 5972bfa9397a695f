/*
 * Settings for opening a mini program: user name, path, an optional program type and an optional
 * extra message, passed from native code through the static factory as one immutable value.
 */
package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
data class WechatLaunchMiniProgramConfig(
  @field:Keep
  @field:DoNotStrip
  val userName: String,
  @field:Keep
  @field:DoNotStrip
  val path: String,
  @field:Keep
  @field:DoNotStrip
  val miniProgramType: WechatMiniProgramType?,
  @field:Keep
  @field:DoNotStrip
  val extMsg: String?
) {
  companion object {
    // Called from native code
    @Keep
    @DoNotStrip
    @JvmStatic
    private fun fromCpp(userName: String, path: String, miniProgramType: WechatMiniProgramType?, extMsg: String?): WechatLaunchMiniProgramConfig {
      // A null type is stored as null here and is not replaced by any default.
      return WechatLaunchMiniProgramConfig(userName, path, miniProgramType, extMsg)
    }
  }
}
