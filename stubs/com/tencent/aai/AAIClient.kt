// Stand-in for the Tencent AAI speech SDK's client (the recognizer is Tencent's cloud service, which
// is not reached here). A recognition reads the request's data source in slices, reports each slice's
// loudness, detects silence, and answers with results that tell how much audio it heard: it
// recognizes no words. The service's own check of the engine model type is kept.
package com.tencent.aai

import android.content.Context
import com.tencent.aai.audio.data.AudioRecordDataSource
import com.tencent.aai.exception.ClientException
import com.tencent.aai.exception.ClientExceptionType
import com.tencent.aai.exception.ServerException
import com.tencent.aai.listener.AudioRecognizeResultListener
import com.tencent.aai.listener.AudioRecognizeStateListener
import com.tencent.aai.model.AudioRecognizeConfiguration
import com.tencent.aai.model.AudioRecognizeRequest
import com.tencent.aai.model.AudioRecognizeResult
import kotlin.concurrent.thread
import kotlin.math.log10
import kotlin.math.sqrt
import org.json.JSONObject

class AAIClient(
  context: Context,
  val appId: Int,
  val projectId: Int,
  val secretId: String,
  val secretKey: String,
  val token: String,
) {
  @Volatile private var session: Session? = null

  private class Session {
    /** null while recognizing; true to stop with a final result, false to cancel. */
    @Volatile var ending: Boolean? = null
  }

  init {
    if (appId <= 0 || secretId.isEmpty() || secretKey.isEmpty()) throw ClientException(ClientExceptionType.PARAMS_ERROR)
  }

  fun startAudioRecognize(
    request: AudioRecognizeRequest,
    resultListener: AudioRecognizeResultListener,
    stateListener: AudioRecognizeStateListener,
    configuration: AudioRecognizeConfiguration,
  ) {
    val engine = request.params["engine_model_type"] as String? ?: "16k_zh"
    if (!engine.startsWith("16k_") && !engine.startsWith("8k_")) {
      val response = JSONObject().put("code", INVALID_ENGINE).put("message", "engine_model_type is invalid").toString()
      resultListener.onFailure(request, null, ServerException(INVALID_ENGINE, "engine_model_type is invalid"), response)
      return
    }
    val source = request.pcmAudioDataSource ?: AudioRecordDataSource(false)
    try {
      source.start()
    } catch (e: ClientException) {
      resultListener.onFailure(request, e, null, null)
      return
    }
    val current = Session()
    session = current
    stateListener.onStartRecord(request)
    thread { recognize(request, resultListener, stateListener, configuration, current) }
  }

  private fun recognize(
    request: AudioRecognizeRequest,
    results: AudioRecognizeResultListener,
    states: AudioRecognizeStateListener,
    configuration: AudioRecognizeConfiguration,
    current: Session,
  ) {
    val source = request.pcmAudioDataSource ?: AudioRecordDataSource(false)
    val slice = ShortArray(SAMPLE_RATE * configuration.sliceTime / 1000)
    var heardMs = 0L
    var silentMs = 0L
    var seq = 0
    while (current.ending == null) {
      val read = source.read(slice, slice.size)
      if (read < 0) break
      if (read == 0) continue
      heardMs += read * 1000L / SAMPLE_RATE
      states.onNextAudioData(slice.copyOf(read), read)
      val db = decibels(slice, read)
      states.onVoiceDb(db)
      states.onVoiceVolume(request, db.toInt())
      silentMs = if (db < SILENCE_DB) silentMs + read * 1000L / SAMPLE_RATE else 0
      if (configuration.silentDetectTimeOut && silentMs >= configuration.audioFlowSilenceTimeOut) {
        silentMs = 0
        states.onSilentDetectTimeOut()
        if (configuration.silentDetectTimeOutAutoStop) current.ending = true
      }
      if (heardMs / SLICE_RESULT_MS > seq) {
        results.onSliceSuccess(request, result(request, seq, heardMs, SLICE_MIDDLE), seq)
        seq++
      }
      Thread.sleep(configuration.sliceTime.toLong())
    }
    source.stop()
    session = null
    states.onStopRecord(request)
    if (current.ending != false) {
      val last = result(request, seq, heardMs, SLICE_END)
      results.onSegmentSuccess(request, last, seq)
      results.onSuccess(request, last.text)
    }
  }

  private fun result(request: AudioRecognizeRequest, seq: Int, heardMs: Long, sliceType: Int): AudioRecognizeResult {
    val voiceId = "${appId}_${request.requestId}"
    val json = JSONObject().put("voice_id", voiceId).put("slice_type", sliceType).put("index", seq)
      .put("start_time", 0).put("end_time", heardMs).put("voice_text_str", "")
    return AudioRecognizeResult(0, "success", "", voiceId, seq, sliceType, json.toString())
  }

  private fun decibels(samples: ShortArray, count: Int): Float {
    var sum = 0.0
    for (i in 0 until count) sum += samples[i].toDouble() * samples[i]
    val rms = sqrt(sum / count)
    return if (rms < 1) 0f else (20 * log10(rms)).toFloat()
  }

  fun stopAudioRecognize() {
    session?.ending = true
  }

  fun cancelAudioRecognize() {
    session?.ending = false
  }

  fun release() = cancelAudioRecognize()

  companion object {
    private const val SAMPLE_RATE = 16000
    private const val SILENCE_DB = 30f
    private const val SLICE_RESULT_MS = 1000L
    private const val SLICE_MIDDLE = 1
    private const val SLICE_END = 2
    private const val INVALID_ENGINE = 4002

    @JvmStatic
    fun getVersion(): String = "3.1.0"
  }
}
