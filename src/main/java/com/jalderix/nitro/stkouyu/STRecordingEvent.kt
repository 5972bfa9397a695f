/*
 * Carries one in-progress recording sample (voice activity state, volume intensity and session id)
 * and is built through a static factory.
 */
package com.jalderix.nitro.stkouyu

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/** 录音中回调 */
/**
 * Represents the JavaScript object/struct "STRecordingEvent".
 */
@Keep
@DoNotStrip
data class STRecordingEvent(
  /**
   * 语音活动状态
   */
  @Keep
  @field:DoNotStrip
  val vad: Double,
  /**
   * 音量强度
   */
  @Keep
  @field:DoNotStrip
  val intensity: Double,
  @Keep
  @field:DoNotStrip
  val sessionId: String
) {
  companion object {
    /**
     * Arguments pass straight through in constructor order, and data class equality compares all
     * three fields.
     */
    @DoNotStrip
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
