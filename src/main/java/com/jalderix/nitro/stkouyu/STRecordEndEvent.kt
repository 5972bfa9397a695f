package com.jalderix.nitro.stkouyu

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

/** 录音结束回调 */
/**
 * Represents the JavaScript object/struct "STRecordEndEvent".
 */
@Keep
@ExposedApi
data class STRecordEndEvent(
  @Keep
  @field:ExposedApi
  val sessionId: String
) {
  companion object {
    /**
     * Private and unused in Kotlin, so only the keep annotations stop shrinking from removing it.
     */
    @ExposedApi
    @Keep
    @JvmStatic
    private fun fromCpp(sessionId: String): STRecordEndEvent {
      return STRecordEndEvent(sessionId)
    }
  }
}
