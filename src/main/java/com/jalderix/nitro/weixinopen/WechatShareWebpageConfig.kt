/*
 * Immutable value describing a webpage share; the companion factory takes the five fields in the
 * same order as the constructor.
 */
package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
data class WechatShareWebpageConfig(
  @Keep @DoNotStrip
  val webpageUrl: String,

  @Keep @DoNotStrip
  val scene: WechatScene,

  @Keep @DoNotStrip
  val title: String,

  @Keep @DoNotStrip
  val description: String,

  @Keep @DoNotStrip
  val thumbImageUrl: String?
) {
  /**
   * Only thumbImageUrl is nullable here, while title and description are declared non-null.
   */
  companion object {
    // Called from native code to build the config
    @JvmStatic
    @Keep
    @DoNotStrip
    private fun fromCpp(webpageUrl: String, scene: WechatScene, title: String, description: String, thumbImageUrl: String?): WechatShareWebpageConfig {
      return WechatShareWebpageConfig(webpageUrl, scene, title, description, thumbImageUrl)
    }
  }
}
