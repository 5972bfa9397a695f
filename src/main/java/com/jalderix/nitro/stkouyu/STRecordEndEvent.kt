/*
 * Carries a recording-end callback's session id and is built through a static factory.
 */
package com.jalderix.nitro.stkouyu

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/** 录音结束回调 */
/**
 * Represents the JavaScript object/struct "STRecordEndEvent".
 */
@Keep
@DoNotStrip
data class STRecordEndEvent(
  @Keep
  @field:DoNotStrip
  val sessionId: String
) {
  companion object {
    @DoNotStrip
    @Keep
    @JvmStatic
    private fun fromCpp(sessionId: String): STRecordEndEvent {
      return STRecordEndEvent(sessionId)
    }
  }
}
