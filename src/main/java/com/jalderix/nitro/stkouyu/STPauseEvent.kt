/*
 * Carries a pause callback's session id and is built through a static factory.
 */
package com.jalderix.nitro.stkouyu

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/** 录音暂停回调 */
/**
 * Represents the JavaScript object/struct "STPauseEvent".
 */
@Keep
@DoNotStrip
data class STPauseEvent(
  @Keep
  @field:DoNotStrip
  val sessionId: String
) {
  companion object {
    /**
     * Only JNI or reflection can reach this private factory, and the annotations keep shrinkers
     * from removing or renaming it.
     */
    @DoNotStrip
    @Keep
    @JvmStatic
    private fun fromCpp(sessionId: String): STPauseEvent {
      return STPauseEvent(sessionId)
    }
  }
}
