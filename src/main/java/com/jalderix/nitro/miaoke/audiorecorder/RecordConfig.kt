package com.jalderix.nitro.miaoke.audiorecorder

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

/**
 * Numeric fields are Double because they come across as JS numbers. start() truncates them to Int.
 */
@Keep
@ExposedApi
data class RecordConfig(
  // 媒体录制配置
  @Keep @ExposedApi val audioSource: Double?,
  @Keep @ExposedApi val sampleRate: Double?,
  @Keep @ExposedApi val bitRate: Double?,
  @Keep @ExposedApi val channels: Double?,
  @Keep @ExposedApi val encoder: Double?,
  @Keep @ExposedApi val outputFormat: Double?,
  // 音频会话配置
  @Keep @ExposedApi val audioSessionCategory: String?,
  @Keep @ExposedApi val audioSessionMode: String?,
  @Keep @ExposedApi val audioSessionOptions: Array<String>?,
  @Keep @ExposedApi val format: String?,
  @Keep @ExposedApi val quality: String?,
  @Keep @ExposedApi val bitDepth: Double?,
  @Keep @ExposedApi val bigEndian: Boolean?,
  @Keep @ExposedApi val isFloat: Boolean?,
  @Keep @ExposedApi val nonInterleaved: Boolean?,
) {

  companion object {
    @Keep
    @ExposedApi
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
      // Arguments are positional. Swapping two neighbouring Double? or String? values still
      // compiles, so this order must match the constructor.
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
