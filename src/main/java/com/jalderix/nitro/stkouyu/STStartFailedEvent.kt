package com.jalderix.nitro.stkouyu

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

/** 开始失败回调 */
/**
 * Represents the JavaScript object/struct "STStartFailedEvent".
 */
@Keep
@ExposedApi
data class STStartFailedEvent(
  @Keep
  @field:ExposedApi
  val msg: String,
  @Keep
  @field:ExposedApi
  val sessionId: String
) {
  companion object {
    /**
     * msg comes first, then sessionId; both are String, so a swap would still compile.
     */
    @ExposedApi
    @Keep
    @JvmStatic
    private fun fromCpp(
      msg: String,
      sessionId: String
    ): STStartFailedEvent {
      return STStartFailedEvent(msg, sessionId)
    }
  }
}
