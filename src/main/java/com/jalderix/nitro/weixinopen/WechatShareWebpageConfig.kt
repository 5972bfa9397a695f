package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

/**
 * Only thumbImageUrl may be null; native code must pass non-null strings for the other fields.
 */
@Keep
@ExposedApi
data class WechatShareWebpageConfig(
  @Keep @ExposedApi
  val webpageUrl: String,

  @Keep @ExposedApi
  val scene: WechatScene,

  @Keep @ExposedApi
  val title: String,

  @Keep @ExposedApi
  val description: String,

  @Keep @ExposedApi
  val thumbImageUrl: String?
) {
  companion object {
    // Called from native code to build the config
    @JvmStatic
    @Keep
    @ExposedApi
    private fun fromCpp(webpageUrl: String, scene: WechatScene, title: String, description: String, thumbImageUrl: String?): WechatShareWebpageConfig {
      return WechatShareWebpageConfig(webpageUrl, scene, title, description, thumbImageUrl)
    }
  }
}
