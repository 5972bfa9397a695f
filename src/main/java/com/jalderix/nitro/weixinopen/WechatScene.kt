/*
 * Three scene values, each carrying a fixed integer from 0 to 2 in declaration order.
 */
package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
enum class WechatScene(@field:Keep @field:DoNotStrip val value: Int) {
  SESSION(0),
  TIMELINE(1),
  FAVORITE(2);

  companion object
}
