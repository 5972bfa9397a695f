package com.jalderix.nitro.stkouyu

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

/** 录音开始回调 */
/**
 * Represents the JavaScript object/struct "STStartEvent".
 */
@Keep
@ExposedApi
data class STStartEvent(
  @Keep
  @field:ExposedApi
  val sessionId: String
) {
  companion object {
    /**
     * Renaming this or changing its parameters breaks any lookup by name and signature.
     */
    @ExposedApi
    @Keep
    @JvmStatic
    private fun fromCpp(sessionId: String): STStartEvent {
      return STStartEvent(sessionId)
    }
  }
}
