/*
 * Carries the recording options built by native code; each field is nullable so that a missing
 * option can fall back to a default. MKAudioRecorder reads audioSource, sampleRate, bitRate,
 * channels, encoder and outputFormat, and cuts each to an Int with toInt(). The remaining session
 * and sample-format fields are only carried.
 */
package com.jalderix.nitro.miaoke.audiorecorder

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Both annotations keep the class and its properties from being stripped or renamed during
 * shrinking, so native code can still reach them by name.
 */
@Keep
@DoNotStrip
data class RecordConfig(
  // 媒体录制配置
  @Keep @DoNotStrip val audioSource: Double?,
  @Keep @DoNotStrip val sampleRate: Double?,
  @Keep @DoNotStrip val bitRate: Double?,
  @Keep @DoNotStrip val channels: Double?,
  @Keep @DoNotStrip val encoder: Double?,
  @Keep @DoNotStrip val outputFormat: Double?,
  // 音频会话配置
  @Keep @DoNotStrip val audioSessionCategory: String?,
  @Keep @DoNotStrip val audioSessionMode: String?,
  @Keep @DoNotStrip val audioSessionOptions: Array<String>?,
  @Keep @DoNotStrip val format: String?,
  @Keep @DoNotStrip val quality: String?,
  @Keep @DoNotStrip val bitDepth: Double?,
  @Keep @DoNotStrip val bigEndian: Boolean?,
  @Keep @DoNotStrip val isFloat: Boolean?,
  @Keep @DoNotStrip val nonInterleaved: Boolean?,
) {

  companion object {
    /**
     * Private to this class with no Kotlin caller in this file; the annotations keep it in place
     * so native code can build a RecordConfig.
     */
    @Keep
    @DoNotStrip
    @JvmStatic
    private fun fromCpp(
      audioSource: Double?,
      sampleRate: Double?,
      bitRate: Double?,
      channels: Double?,
      encoder: Double?,
      outputFormat: Double?,
      audioSessionCategory: String?,
      audioSessionMode: String?,
      audioSessionOptions: Array<String>?,
      format: String?,
      quality: String?,
      bitDepth: Double?,
      bigEndian: Boolean?,
      isFloat: Boolean?,
      nonInterleaved: Boolean?
    ): RecordConfig {
      // Arguments map by position, so reordering either list would silently swap fields of the
      // same type, such as sampleRate and bitRate.
      return RecordConfig(
        audioSource,
        sampleRate,
        bitRate,
        channels,
        encoder,
        outputFormat,
        audioSessionCategory,
        audioSessionMode,

        audioSessionOptions,
        format,
        quality,
        bitDepth,
        bigEndian,
        isFloat,
        nonInterleaved
      )
    }
  }
}
