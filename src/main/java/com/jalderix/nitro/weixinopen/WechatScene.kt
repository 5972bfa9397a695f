package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

@Keep
@ExposedApi
enum class WechatScene(@field:Keep @field:ExposedApi val value: Int) {
  /**
   * Native code reads value, so keep these numbers unchanged.
   */
  SESSION(0),
  TIMELINE(1),
  FAVORITE(2);

  companion object
}
