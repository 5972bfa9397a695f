package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

@Keep
@ExposedApi
data class WechatShareFileConfig(
  @Keep @ExposedApi
  val url: String,

  @Keep @ExposedApi
  val ext: String?,

  @Keep @ExposedApi
  val scene: WechatScene,

  @Keep @ExposedApi
  val title: String?
) {
  companion object {
    // Called from native code to build the config
    @JvmStatic
    @Keep
    @ExposedApi
    private fun fromCpp(url: String, ext: String?, scene: WechatScene, title: String?): WechatShareFileConfig {
      return WechatShareFileConfig(url, ext, scene, title)
    }
  }
}
