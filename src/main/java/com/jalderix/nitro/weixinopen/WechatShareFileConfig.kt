/*
 * Immutable value describing a file share, which native code creates through the companion
 * factory.
 */
package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Keep and DoNotStrip stop code shrinkers from removing or renaming the class and its fields,
 * because native code finds them by name.
 */
@Keep
@DoNotStrip
data class WechatShareFileConfig(
  @Keep @DoNotStrip
  val url: String,

  @Keep @DoNotStrip
  val ext: String?,

  @Keep @DoNotStrip
  val scene: WechatScene,

  @Keep @DoNotStrip
  val title: String?
) {
  companion object {
    // Called from native code to build the config
    @JvmStatic
    @Keep
    @DoNotStrip
    private fun fromCpp(url: String, ext: String?, scene: WechatScene, title: String?): WechatShareFileConfig {
      return WechatShareFileConfig(url, ext, scene, title)
    }
  }
}
