/*
 * Carries the message and session id of a failed start, and is built through a static factory.
 */
package com.jalderix.nitro.stkouyu

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/** 开始失败回调 */
/**
 * Represents the JavaScript object/struct "STStartFailedEvent".
 */
@Keep
@DoNotStrip
data class STStartFailedEvent(
  @Keep
  @field:DoNotStrip
  val msg: String,
  @Keep
  @field:DoNotStrip
  val sessionId: String
) {
  companion object {
    /**
     * The message passes through unchanged, so an empty msg still yields a valid event.
     */
    @DoNotStrip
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
