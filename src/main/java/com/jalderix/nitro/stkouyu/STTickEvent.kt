/*
 * Carries recording progress (elapsed milliseconds, percent and session id) and is built through a
 * static factory.
 */
package com.jalderix.nitro.stkouyu

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/** 录音进度回调 */
/**
 * Represents the JavaScript object/struct "STTickEvent".
 */
@Keep
@DoNotStrip
data class STTickEvent(
  /**
   * 当前已录制的时长(毫秒)
   */
  @Keep
  @field:DoNotStrip
  val ms: Double,
  /**
   * 进度百分比
   */
  @Keep
  @field:DoNotStrip
  val percent: Double,
  @Keep
  @field:DoNotStrip
  val sessionId: String
) {
  companion object {
    /**
     * Both numbers stay Double with no range check, so a percent above 100 or a negative ms passes
     * through unchanged.
     */
    @DoNotStrip
    @Keep
    @JvmStatic
    private fun fromCpp(
      ms: Double,
      percent: Double,
      sessionId: String
    ): STTickEvent {
      return STTickEvent(ms, percent, sessionId)
    }
  }
}
