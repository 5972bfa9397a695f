package com.jalderix.nitro.stkouyu

import androidx.annotation.Keep

import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

@Keep
@ExposedApi
data class StartOptions(
  @Keep @ExposedApi val appKey: String,
  @Keep @ExposedApi val secretKey: String,
  @Keep @ExposedApi val vadEnabled: Boolean?,
  @Keep @ExposedApi val userId: String?,
  @Keep @ExposedApi val server: String?,
  @Keep @ExposedApi val connectTimeout: Double?,
  @Keep @ExposedApi val serverTimeout: Double?,
  @Keep @ExposedApi val logLevel: Double?,
) {
  companion object Companion {
    /**
     * This method is private, so it is never called from Kotlin. Its parameter order mirrors the
     * constructor's.
     */
    @Keep
    @ExposedApi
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
