// Stand-in for the iFlytek speech SDK: speech evaluation (ISE). Without the cloud engine it scores
// nothing: the result describes what it was handed, the reference text and the length of the audio
// written to it (audio_source -1) or recorded from the microphone. Results reach the listener on the
// main thread.
package com.iflytek.cloud

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import java.io.ByteArrayOutputStream
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread

class SpeechEvaluator private constructor() {
  private val params = ConcurrentHashMap<String, String>()
  private val handler = Handler(Looper.getMainLooper())
  private var session: Session? = null

  private class Session(val text: String, val listener: EvaluatorListener) {
    val audio = ByteArrayOutputStream()
    @Volatile var recording = false
  }

  fun setParameter(key: String, value: String): Boolean {
    params[key] = value
    return true
  }

  fun getParameter(key: String): String? = params[key]

  fun startEvaluating(text: String, params: String?, listener: EvaluatorListener): Int {
    if (SpeechUtility.getUtility() == null) return SpeechError.NOT_INITIALIZED
    val current = Session(text, listener)
    session = current
    handler.post { listener.onBeginOfSpeech() }
    if (this.params["audio_source"] != "-1") record(current)
    return 0
  }

  @SuppressLint("MissingPermission")
  private fun record(current: Session) {
    val recorder = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, FRAME_BYTES * 4)
    current.recording = true
    recorder.startRecording()
    thread {
      val frame = ByteArray(FRAME_BYTES)
      while (current.recording) {
        val read = recorder.read(frame, 0, frame.size)
        if (read > 0) feed(current, frame, 0, read)
        Thread.sleep(FRAME_MS)
      }
      recorder.stop()
      recorder.release()
    }
  }

  fun writeAudio(data: ByteArray, offset: Int, length: Int): Boolean {
    val current = session ?: return false
    feed(current, data, offset, length)
    return true
  }

  private fun feed(current: Session, data: ByteArray, offset: Int, length: Int) {
    synchronized(current.audio) { current.audio.write(data, offset, length) }
    val chunk = data.copyOfRange(offset, offset + length)
    handler.post { current.listener.onVolumeChanged(volumeOf(chunk), chunk) }
  }

  fun stopEvaluating() {
    val current = session ?: return
    session = null
    current.recording = false
    val bytes = synchronized(current.audio) { current.audio.size() }
    handler.post {
      current.listener.onEndOfSpeech()
      if (bytes == 0) {
        current.listener.onError(SpeechError(SpeechError.NO_AUDIO, "no audio"))
      } else {
        current.listener.onResult(EvaluatorResult(resultOf(current.text, bytes)), true)
      }
    }
  }

  private fun resultOf(text: String, bytes: Int): String {
    val category = params["category"] ?: "read_sentence"
    val words = text.trim().split(Regex("\\s+")).count { it.isNotEmpty() }
    val endPos = bytes / (SAMPLE_RATE * 2 / 100)
    return """<?xml version="1.0" encoding="utf-8"?><xml_result><$category content="$text" beg_pos="0" end_pos="$endPos" word_count="$words"/></xml_result>"""
  }

  /** 0 to 30, from the mean amplitude of the 16-bit samples. */
  private fun volumeOf(chunk: ByteArray): Int {
    if (chunk.size < 2) return 0
    var sum = 0L
    for (i in 0 until chunk.size - 1 step 2) {
      sum += Math.abs(((chunk[i + 1].toInt() shl 8) or (chunk[i].toInt() and 0xff)).toShort().toInt())
    }
    return (sum / (chunk.size / 2) * 30 / Short.MAX_VALUE).toInt()
  }

  companion object {
    private const val SAMPLE_RATE = 16000
    private const val FRAME_MS = 20L
    private const val FRAME_BYTES = 640

    @Volatile
    private var evaluator: SpeechEvaluator? = null

    @JvmStatic
    fun getEvaluator(): SpeechEvaluator? = evaluator

    @JvmStatic
    fun createEvaluator(context: Context, listener: InitListener?): SpeechEvaluator {
      listener?.onInit(0)
      return SpeechEvaluator().also { evaluator = it }
    }
  }
}
