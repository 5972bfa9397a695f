/*
 * Carries the engine setup parameters from JavaScript. appKey and secretKey are required; the
 * other fields are nullable and left unset by setupEngine when null. Numeric fields arrive as
 * Double and are truncated to Int there.
 */
package com.jalderix.nitro.stkouyu

import androidx.annotation.Keep

import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
data class StartOptions(
  @Keep @DoNotStrip val appKey: String,
  @Keep @DoNotStrip val secretKey: String,
  @Keep @DoNotStrip val vadEnabled: Boolean?,
  @Keep @DoNotStrip val userId: String?,
  @Keep @DoNotStrip val server: String?,
  @Keep @DoNotStrip val connectTimeout: Double?,
  @Keep @DoNotStrip val serverTimeout: Double?,
  @Keep @DoNotStrip val logLevel: Double?,
) {
  companion object Companion {
    /**
     * A static factory, kept by its annotations through shrinking, that builds the options in
     * constructor order.
     */
    @Keep
    @DoNotStrip
    @JvmStatic
    private fun fromCpp(
      appKey: String,
      secretKey: String,
      vadEnabled: Boolean?,
      userId: String?,
      server: String?,
      connectTimeout: Double?,
      serverTimeout: Double?,
      logLevel: Double?,
    ) = StartOptions(
      appKey,
      secretKey,
      vadEnabled,
      userId,
      server,
      connectTimeout,
      serverTimeout,
      logLevel,
    )
  }
}
