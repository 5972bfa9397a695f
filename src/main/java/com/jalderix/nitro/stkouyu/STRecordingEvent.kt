package com.jalderix.nitro.stkouyu

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

/** 录音中回调 */
/**
 * Represents the JavaScript object/struct "STRecordingEvent".
 */
@Keep
@ExposedApi
data class STRecordingEvent(
  /**
   * 语音活动状态
   */
  @Keep
  @field:ExposedApi
  val vad: Double,
  /**
   * 音量强度
   */
  @Keep
  @field:ExposedApi
  val intensity: Double,
  @Keep
  @field:ExposedApi
  val sessionId: String
) {
  companion object {
    /**
     * vad and intensity are both Double, so swapping them here would still compile and silently
     * mix up values.
     */
    @ExposedApi
    @Keep
    @JvmStatic
    private fun fromCpp(
      vad: Double,
      intensity: Double,
      sessionId: String
    ): STRecordingEvent {
      return STRecordingEvent(vad, intensity, sessionId)
    }
  }
}
