package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

@Keep
@ExposedApi
enum class WechatMiniProgramType(@field:Keep @field:ExposedApi val value: Int) {
  /**
   * Native code reads value, so keep these numbers unchanged.
   */
  RELEASE(0),
  TEST(1),
  PREVIEW(2);

  companion object
}
