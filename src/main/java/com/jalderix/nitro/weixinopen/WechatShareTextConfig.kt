package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

@Keep
@ExposedApi
data class WechatShareTextConfig(
  @Keep @ExposedApi
  val text: String,

  @Keep @ExposedApi
  val scene: WechatScene
) {
  companion object {
    // Called from native code to build the config
    @JvmStatic
    @Keep
    @ExposedApi
    private fun fromCpp(text: String, scene: WechatScene): WechatShareTextConfig {
      return WechatShareTextConfig(text, scene)
    }
  }
}
