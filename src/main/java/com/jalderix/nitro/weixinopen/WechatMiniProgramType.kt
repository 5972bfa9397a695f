/*
 * Three mini program types, each carrying a fixed integer from 0 to 2 in declaration order.
 */
package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
enum class WechatMiniProgramType(@field:Keep @field:DoNotStrip val value: Int) {
  RELEASE(0),
  TEST(1),
  PREVIEW(2);

  companion object
}
