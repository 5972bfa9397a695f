package com.jalderix.nitro.stkouyu

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

/**
 * Equality and hashCode for this data class compare errIds by array reference, not by content, so
 * two instances with equal error-ID lists are unequal unless they share the same array.
 */
@Keep
@ExposedApi
data class RecordOptions (
  @Keep @ExposedApi val coreType: String,
  @Keep @ExposedApi val refText: String,
  @Keep @ExposedApi val audioType: String?,
  @Keep @ExposedApi val channel: Double?,
  @Keep @ExposedApi val sampleRate: Double?,
  @Keep @ExposedApi val sampleBytes: Double?,
  @Keep @ExposedApi val compress: Boolean?,
  @Keep @ExposedApi val max_ogg_delay: Double?,
  @Keep @ExposedApi val audioPath: String?,
  @Keep @ExposedApi val autoRetry: Boolean?,
  @Keep @ExposedApi val forceRecord: Boolean?,
  @Keep @ExposedApi val errIds: Array<String>?,
  @Keep @ExposedApi val recordName: String?,
  @Keep @ExposedApi val recordPath: String?,
  @Keep @ExposedApi val soundIntensity: Double?,
  @Keep @ExposedApi val vad_detection: Double?,
  @Keep @ExposedApi val seek: Double?,
  @Keep @ExposedApi val ref_length: Double?,
  @Keep @ExposedApi val userId: String?,
  @Keep @ExposedApi val getParam: Double?,
  @Keep @ExposedApi val attachAudioUrl: Double?,
  @Keep @ExposedApi val dict_type: String?,
  @Keep @ExposedApi val phoneme_output: Double?,
  @Keep @ExposedApi val agegroup: Double?,
  @Keep @ExposedApi val slack: Double?,
  @Keep @ExposedApi val realtime_feedback: Double?,
  @Keep @ExposedApi val scale: Double?,
  @Keep @ExposedApi val precision: Double?,
  @Keep @ExposedApi val dict_dialect: String?,
  @Keep @ExposedApi val readtype_diagnosis: Double?,
  @Keep @ExposedApi val output_rawtext: Double?,
  @Keep @ExposedApi val blend_phoneme: Double?,
  @Keep @ExposedApi val paragraph_need_word_score: Double?
) {
  // fromCpp is private and has no Kotlin caller, so @Keep and @JvmStatic keep it present as a
  // static method the native side can look up by name.
  companion object {
    /**
     * Constructor called from C++ via JNI
     */
    @Keep
    @ExposedApi
    @JvmStatic
    private fun fromCpp(coreType: String, refText: String, audioType: String?, channel: Double?, sampleRate: Double?, sampleBytes: Double?, compress: Boolean?, maxOggDelay: Double?, audioPath: String?, autoRetry: Boolean?, forceRecord: Boolean?, errIds: Array<String>?, recordName: String?, recordPath: String?, soundIntensity: Double?, vadDetection: Double?, seek: Double?, refLength: Double?, userId: String?, getParam: Double?, attachAudioUrl: Double?, dictType: String?, phonemeOutput: Double?, agegroup: Double?, slack: Double?, realtimeFeedback: Double?, scale: Double?, precision: Double?, dictDialect: String?, readtypeDiagnosis: Double?, outputRawtext: Double?, blendPhoneme: Double?, paragraphNeedWordScore: Double?): RecordOptions {
      // Arguments bind by position, and many neighbours share the type Double?, so a reordering
      // here would still compile while silently mixing up fields.
      return RecordOptions(coreType, refText, audioType, channel, sampleRate, sampleBytes, compress, maxOggDelay, audioPath, autoRetry, forceRecord, errIds, recordName, recordPath, soundIntensity, vadDetection, seek, refLength, userId, getParam, attachAudioUrl, dictType, phonemeOutput, agegroup, slack, realtimeFeedback, scale, precision, dictDialect, readtypeDiagnosis, outputRawtext, blendPhoneme, paragraphNeedWordScore)
    }
  }
}
