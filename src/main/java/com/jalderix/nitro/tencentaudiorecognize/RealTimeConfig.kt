package com.jalderix.nitro.tencentaudiorecognize

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

@Keep
@ExposedApi
data class RealTimeConfig(
  @Keep
  @ExposedApi
  val appId: String,
  @Keep
  @ExposedApi
  val projectId: Double,
  @Keep
  @ExposedApi
  val secretId: String,
  @Keep
  @ExposedApi
  val secretKey: String,
  @Keep
  @ExposedApi
  val token: String,
  @Keep
  @ExposedApi
  val requestTimeout: Double?,
  @Keep
  @ExposedApi
  val enableDetectVolume: Boolean?,
  @Keep
  @ExposedApi
  val minVolumeCallbackTime: Double?,
  @Keep
  @ExposedApi
  val sliceTime: Double?,
  @Keep
  @ExposedApi
  val detectSilence: Boolean?,
  @Keep
  @ExposedApi
  val silenceDetectTimeout: Double?,
  @Keep
  @ExposedApi
  val stopRecognizeOnSilenceDetected: Boolean?,
  @Keep
  @ExposedApi
  val shouldSaveAsFile: Boolean?,
  @Keep
  @ExposedApi
  val engineType: String?,
  @Keep
  @ExposedApi
  val filterDirty: Double?,
  @Keep
  @ExposedApi
  val filterModal: Double?,
  @Keep
  @ExposedApi
  val filterPunc: Double?,
  @Keep
  @ExposedApi
  val convertNumMode: Double?,
  @Keep
  @ExposedApi
  val hotwordId: String?,
  @Keep
  @ExposedApi
  val customizationId: String?,
  @Keep
  @ExposedApi
  val vadSilenceTime: Double?,
  @Keep
  @ExposedApi
  val needvad: Double?,
  @Keep
  @ExposedApi
  val wordInfo: Double?,
  @Keep
  @ExposedApi
  val noiseThreshold: Double?,
  @Keep
  @ExposedApi
  val maxSpeakTime: Double?,
  @Keep
  @ExposedApi
  val enableAEC: Boolean?,
  @Keep
  @ExposedApi
  val emotionRecognition: Double?
) {
  companion object {
    // Invoked from native code to build the config.
    @JvmStatic
    @Keep
    @ExposedApi
    private fun fromCpp(
      appId: String,
      projectId: Double,
      secretId: String,
      secretKey: String,
      token: String,
      requestTimeout: Double?,
      enableDetectVolume: Boolean?,
      minVolumeCallbackTime: Double?,
      sliceTime: Double?,
      detectSilence: Boolean?,
      silenceDetectTimeout: Double?,
      stopRecognizeOnSilenceDetected: Boolean?,
      shouldSaveAsFile: Boolean?,
      engineType: String?,
      filterDirty: Double?,
      filterModal: Double?,
      filterPunc: Double?,
      convertNumMode: Double?,
      hotwordId: String?,
      customizationId: String?,
      vadSilenceTime: Double?,
      needvad: Double?,
      wordInfo: Double?,
      noiseThreshold: Double?,
      maxSpeakTime: Double?,
      enableAEC: Boolean?,
      emotionRecognition: Double?
    ): RealTimeConfig {
      // Arguments are positional, so their order must match the constructor. Swapping two
      // same-typed neighbours, such as secretId and secretKey, would still compile but assign the
      // wrong values.
      return RealTimeConfig(
        appId,
        projectId,
        secretId,
        secretKey,
        token,
        requestTimeout,
        enableDetectVolume,
        minVolumeCallbackTime,
        sliceTime,
        detectSilence,
        silenceDetectTimeout,
        stopRecognizeOnSilenceDetected,
        shouldSaveAsFile,
        engineType,
        filterDirty,
        filterModal,
        filterPunc,
        convertNumMode,
        hotwordId,
        customizationId,
        vadSilenceTime,
        needvad,
        wordInfo,
        noiseThreshold,
        maxSpeakTime,
        enableAEC,
        emotionRecognition
      )
    }
  }
}
