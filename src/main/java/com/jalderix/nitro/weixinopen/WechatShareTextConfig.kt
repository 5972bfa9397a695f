/*
 * Immutable value describing a plain-text share: the text and the scene it goes to, which native
 * code creates.
 */
package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Shrinkers keep this class whole because native code resolves it by name.
 */
@Keep
@DoNotStrip
data class WechatShareTextConfig(
  @Keep @DoNotStrip
  val text: String,

  @Keep @DoNotStrip
  val scene: WechatScene
) {
  companion object {
    // Called from native code to build the config
    @JvmStatic
    @Keep
    @DoNotStrip
    private fun fromCpp(text: String, scene: WechatScene): WechatShareTextConfig {
      return WechatShareTextConfig(text, scene)
    }
  }
}
