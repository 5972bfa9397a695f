// Stand-in for the Tencent AAI speech SDK: a recognition request, its id, its parameters (under the
// service's names) and where its audio comes from.
package com.tencent.aai.model

import com.tencent.aai.audio.data.PcmAudioDataSource
import java.util.concurrent.atomic.AtomicInteger

class AudioRecognizeRequest private constructor(
  val requestId: Int,
  val params: Map<String, Any>,
  val pcmAudioDataSource: PcmAudioDataSource?,
) {
  class Builder {
    private val params = LinkedHashMap<String, Any>()
    var pcmAudioDataSource: PcmAudioDataSource? = null

    fun setEngineModelType(value: String): Builder = setApiParam("engine_model_type", value)

    fun setHotWordId(value: String): Builder = setApiParam("hotword_id", value)

    fun setCustomizationId(value: String): Builder = setApiParam("customization_id", value)

    fun setFilterModal(value: Int): Builder = setApiParam("filter_modal", value)

    fun setFilterPunc(value: Int): Builder = setApiParam("filter_punc", value)

    fun setFilterDirty(value: Int): Builder = setApiParam("filter_dirty", value)

    fun setNeedvad(value: Int): Builder = setApiParam("needvad", value)

    fun setVadSilenceTime(value: Int): Builder = setApiParam("vad_silence_time", value)

    fun setNoiseThreshold(value: Float): Builder = setApiParam("noise_threshold", value)

    fun setConvert_num_mode(value: Int): Builder = setApiParam("convert_num_mode", value)

    fun setWordInfo(value: Int): Builder = setApiParam("word_info", value)

    fun setMaxSpeakTime(value: Int): Builder = setApiParam("max_speak_time", value)

    fun setApiParam(key: String, value: Any): Builder = apply { params[key] = value }

    fun build() = AudioRecognizeRequest(nextId.incrementAndGet(), params.toMap(), pcmAudioDataSource)
  }

  companion object {
    private val nextId = AtomicInteger()
  }
}
