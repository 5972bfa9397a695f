package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep
import annotations.ExposedApi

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
