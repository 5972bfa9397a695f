package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

/**
 * Keep stops R8 from removing or renaming this class, which native code reaches by name.
 */
@Keep
@ExposedApi
data class WechatShareImageConfig(
  @Keep @ExposedApi
  val imageUrl: String,

  @Keep @ExposedApi
  val scene: WechatScene
) {
  companion object {
    // Called from native code to build the config
    @JvmStatic
    @Keep
    @ExposedApi
    private fun fromCpp(imageUrl: String, scene: WechatScene): WechatShareImageConfig {
      return WechatShareImageConfig(imageUrl, scene)
    }
  }
}
