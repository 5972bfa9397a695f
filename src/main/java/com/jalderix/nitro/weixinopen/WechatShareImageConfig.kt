/*
 * Immutable value describing an image share: the image location and its target scene, which native
 * code creates.
 */
package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
data class WechatShareImageConfig(
  @Keep @DoNotStrip
  val imageUrl: String,

  @Keep @DoNotStrip
  val scene: WechatScene
) {
  companion object {
    // Called from native code to build the config
    @JvmStatic
    @Keep
    @DoNotStrip
    private fun fromCpp(imageUrl: String, scene: WechatScene): WechatShareImageConfig {
      return WechatShareImageConfig(imageUrl, scene)
    }
  }
}
