/*
 * Holds the settings for one recording as an immutable value that native C++ code builds through
 * JNI. Native code calls the static fromCpp factory with every option in a fixed order, and
 * fromCpp passes them unchanged to the constructor. Only coreType and refText are required; every
 * other option may be null.
 */
package com.jalderix.nitro.stkouyu

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
data class RecordOptions (
  @Keep @DoNotStrip val coreType: String,
  @Keep @DoNotStrip val refText: String,
  @Keep @DoNotStrip val audioType: String?,
  @Keep @DoNotStrip val channel: Double?,
  @Keep @DoNotStrip val sampleRate: Double?,
  @Keep @DoNotStrip val sampleBytes: Double?,
  @Keep @DoNotStrip val compress: Boolean?,
  @Keep @DoNotStrip val max_ogg_delay: Double?,
  @Keep @DoNotStrip val audioPath: String?,
  @Keep @DoNotStrip val autoRetry: Boolean?,
  @Keep @DoNotStrip val forceRecord: Boolean?,
  @Keep @DoNotStrip val errIds: Array<String>?,
  @Keep @DoNotStrip val recordName: String?,
  @Keep @DoNotStrip val recordPath: String?,
  @Keep @DoNotStrip val soundIntensity: Double?,
  @Keep @DoNotStrip val vad_detection: Double?,
  @Keep @DoNotStrip val seek: Double?,
  @Keep @DoNotStrip val ref_length: Double?,
  @Keep @DoNotStrip val userId: String?,
  @Keep @DoNotStrip val getParam: Double?,
  @Keep @DoNotStrip val attachAudioUrl: Double?,
  @Keep @DoNotStrip val dict_type: String?,
  @Keep @DoNotStrip val phoneme_output: Double?,
  @Keep @DoNotStrip val agegroup: Double?,
  @Keep @DoNotStrip val slack: Double?,
  @Keep @DoNotStrip val realtime_feedback: Double?,
  @Keep @DoNotStrip val scale: Double?,
  @Keep @DoNotStrip val precision: Double?,
  @Keep @DoNotStrip val dict_dialect: String?,
  @Keep @DoNotStrip val readtype_diagnosis: Double?,
  @Keep @DoNotStrip val output_rawtext: Double?,
  @Keep @DoNotStrip val blend_phoneme: Double?,
  @Keep @DoNotStrip val paragraph_need_word_score: Double?
) {
  // The factory is private to Kotlin code but still reachable through JNI. @JvmStatic makes it a
  // static method on RecordOptions itself rather than on the companion object, so native code does
  // not need the companion instance.
  companion object {
    /**
     * Constructor called from C++ via JNI
     */
    @Keep
    @DoNotStrip
    @JvmStatic
    private fun fromCpp(coreType: String, refText: String, audioType: String?, channel: Double?, sampleRate: Double?, sampleBytes: Double?, compress: Boolean?, maxOggDelay: Double?, audioPath: String?, autoRetry: Boolean?, forceRecord: Boolean?, errIds: Array<String>?, recordName: String?, recordPath: String?, soundIntensity: Double?, vadDetection: Double?, seek: Double?, refLength: Double?, userId: String?, getParam: Double?, attachAudioUrl: Double?, dictType: String?, phonemeOutput: Double?, agegroup: Double?, slack: Double?, realtimeFeedback: Double?, scale: Double?, precision: Double?, dictDialect: String?, readtypeDiagnosis: Double?, outputRawtext: Double?, blendPhoneme: Double?, paragraphNeedWordScore: Double?): RecordOptions {
      // Arguments are passed by position, so their order must match the constructor exactly. Most
      // options share the type Double?, so two swapped values would still compile but land in the
      // wrong fields, for example maxOggDelay ending up in sampleRate.
      return RecordOptions(coreType, refText, audioType, channel, sampleRate, sampleBytes, compress, maxOggDelay, audioPath, autoRetry, forceRecord, errIds, recordName, recordPath, soundIntensity, vadDetection, seek, refLength, userId, getParam, attachAudioUrl, dictType, phonemeOutput, agegroup, slack, realtimeFeedback, scale, precision, dictDialect, readtypeDiagnosis, outputRawtext, blendPhoneme, paragraphNeedWordScore)
    }
  }
}
