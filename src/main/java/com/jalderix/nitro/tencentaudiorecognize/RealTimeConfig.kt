/*
 * Holds the settings for one real-time recognition session as an immutable value: the five
 * credential and project fields are required, while every other option is nullable so it can be
 * left unset. Native code creates instances through the companion's fromCpp, which hands its
 * arguments straight to the constructor in the same order. The Keep and DoNotStrip marks on the
 * class, each property and the factory stop code shrinking from removing or renaming them.
 */
package com.jalderix.nitro.tencentaudiorecognize

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * All numeric options, including projectId, are typed Double, so a consumer that needs whole
 * numbers must convert them; a null stands for an option the caller did not supply.
 */
@Keep
@DoNotStrip
data class RealTimeConfig(
  @Keep
  @DoNotStrip
  val appId: String,
  @Keep
  @DoNotStrip
  val projectId: Double,
  @Keep
  @DoNotStrip
  val secretId: String,
  @Keep
  @DoNotStrip
  val secretKey: String,
  @Keep
  @DoNotStrip
  val token: String,
  @Keep
  @DoNotStrip
  val requestTimeout: Double?,
  @Keep
  @DoNotStrip
  val enableDetectVolume: Boolean?,
  @Keep
  @DoNotStrip
  val minVolumeCallbackTime: Double?,
  @Keep
  @DoNotStrip
  val sliceTime: Double?,
  @Keep
  @DoNotStrip
  val detectSilence: Boolean?,
  @Keep
  @DoNotStrip
  val silenceDetectTimeout: Double?,
  @Keep
  @DoNotStrip
  val stopRecognizeOnSilenceDetected: Boolean?,
  @Keep
  @DoNotStrip
  val shouldSaveAsFile: Boolean?,
  @Keep
  @DoNotStrip
  val engineType: String?,
  @Keep
  @DoNotStrip
  val filterDirty: Double?,
  @Keep
  @DoNotStrip
  val filterModal: Double?,
  @Keep
  @DoNotStrip
  val filterPunc: Double?,
  @Keep
  @DoNotStrip
  val convertNumMode: Double?,
  @Keep
  @DoNotStrip
  val hotwordId: String?,
  @Keep
  @DoNotStrip
  val customizationId: String?,
  @Keep
  @DoNotStrip
  val vadSilenceTime: Double?,
  @Keep
  @DoNotStrip
  val needvad: Double?,
  @Keep
  @DoNotStrip
  val wordInfo: Double?,
  @Keep
  @DoNotStrip
  val noiseThreshold: Double?,
  @Keep
  @DoNotStrip
  val maxSpeakTime: Double?,
  @Keep
  @DoNotStrip
  val enableAEC: Boolean?,
  @Keep
  @DoNotStrip
  val emotionRecognition: Double?
) {
  /**
   * fromCpp is private and JvmStatic, so it becomes a static method on RealTimeConfig that Kotlin
   * callers cannot reach but native code can.
   */
  companion object {
    // Invoked from native code to build the config.
    @JvmStatic
    @Keep
    @DoNotStrip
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
      // Arguments are positional, and many neighbouring parameters share the type Double?, so
      // swapping two of them would still compile but silently assign values to the wrong options.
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
