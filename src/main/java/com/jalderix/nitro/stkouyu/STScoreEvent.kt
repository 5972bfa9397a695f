/*
 * Carries a scoring result as a string together with its session id, and is built through a static
 * factory.
 */
package com.jalderix.nitro.stkouyu

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * 评分结果回调
 */
/**
 * Represents the JavaScript object/struct "STScoreEvent".
 */
@Keep
@DoNotStrip
data class STScoreEvent(
  @Keep
  @field:DoNotStrip
  val result: String,
  @Keep
  @field:DoNotStrip
  val sessionId: String
) {
  companion object {
    /**
     * Stores the result string as given, and nothing here parses or checks it.
     */
    @DoNotStrip
    @Keep
    @JvmStatic
    private fun fromCpp(
      result: String,
      sessionId: String
    ): STScoreEvent {
      return STScoreEvent(result, sessionId)
    }
  }
}
