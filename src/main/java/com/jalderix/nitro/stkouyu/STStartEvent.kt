/*
 * Carries a recording-start callback's session id and is built through a static factory.
 */
package com.jalderix.nitro.stkouyu

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/** 录音开始回调 */
/**
 * Represents the JavaScript object/struct "STStartEvent".
 */
@Keep
@DoNotStrip
data class STStartEvent(
  @Keep
  @field:DoNotStrip
  val sessionId: String
) {
  companion object {
    /**
     * This factory is private and unused in Kotlin, so only JNI or reflection can call it.
     */
    @DoNotStrip
    @Keep
    @JvmStatic
    private fun fromCpp(sessionId: String): STStartEvent {
      return STStartEvent(sessionId)
    }
  }
}
