package com.jalderix.nitro.stkouyu

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

/** 录音暂停回调 */
/**
 * Represents the JavaScript object/struct "STPauseEvent".
 */
@Keep
@ExposedApi
data class STPauseEvent(
  @Keep
  @field:ExposedApi
  val sessionId: String
) {
  companion object {
    @ExposedApi
    @Keep
    @JvmStatic
    private fun fromCpp(sessionId: String): STPauseEvent {
      return STPauseEvent(sessionId)
    }
  }
}
