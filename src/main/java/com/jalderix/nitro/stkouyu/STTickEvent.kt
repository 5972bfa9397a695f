package com.jalderix.nitro.stkouyu

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

/** 录音进度回调 */
/**
 * Represents the JavaScript object/struct "STTickEvent".
 */
@Keep
@ExposedApi
data class STTickEvent(
  /**
   * 当前已录制的时长(毫秒)
   */
  @Keep
  @field:ExposedApi
  val ms: Double,
  /**
   * 进度百分比
   */
  @Keep
  @field:ExposedApi
  val percent: Double,
  @Keep
  @field:ExposedApi
  val sessionId: String
) {
  companion object {
    /**
     * ms and percent are both Double; keep the order ms, percent, sessionId, or values land in the
     * wrong fields.
     */
    @ExposedApi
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
