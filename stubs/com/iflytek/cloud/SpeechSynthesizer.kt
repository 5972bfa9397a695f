// Stand-in for the iFlytek speech SDK: text to speech. Without the cloud voice, it speaks silence:
// the text is read one character per step, reporting its progress, and synthesizeToUri writes a WAV
// file whose length follows the text (a fifth of a second per character, at 16 kHz).
package com.iflytek.cloud

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.RandomAccessFile
import java.util.concurrent.ConcurrentHashMap

class SpeechSynthesizer private constructor() {
  /**
   * Kept but never read, so speed, pitch, volume and voice, which the SDK applies, change nothing
   * here.
   */
  private val params = ConcurrentHashMap<String, String>()
  private val handler = Handler(Looper.getMainLooper())
  private var session: Session? = null

  private inner class Session(val text: String, val listener: SynthesizerListener, val file: File?) : Runnable {
    var spoken = 0
    var paused = false

    override fun run() {
      if (spoken == 0) {
        listener.onSpeakBegin()
        listener.onBufferProgress(100, 0, text.length, null)
      }
      if (spoken < text.length) {
        spoken++
        listener.onSpeakProgress(spoken * 100 / text.length, spoken - 1, spoken)
        handler.postDelayed(this, STEP_MS)
        return
      }
      session = null
      file?.let { writeSilence(it, text.length) }
      listener.onCompleted(null)
    }
  }

  fun setParameter(key: String, value: String): Boolean {
    params[key] = value
    return true
  }

  fun startSpeaking(text: String, listener: SynthesizerListener): Int = start(text, listener, null)

  fun synthesizeToUri(text: String, uri: String, listener: SynthesizerListener): Int = start(text, listener, File(uri))

  private fun start(text: String, listener: SynthesizerListener, file: File?): Int {
    if (SpeechUtility.getUtility() == null) return SpeechError.NOT_INITIALIZED
    stopSpeaking()
    session = Session(text, listener, file).also { handler.post(it) }
    return 0
  }

  fun isSpeaking(): Boolean = session != null

  fun pauseSpeaking() {
    val current = session ?: return
    if (current.paused) return
    current.paused = true
    handler.removeCallbacks(current)
    current.listener.onSpeakPaused()
  }

  fun resumeSpeaking() {
    val current = session ?: return
    if (!current.paused) return
    current.paused = false
    current.listener.onSpeakResumed()
    handler.post(current)
  }

  fun stopSpeaking() {
    session?.let { handler.removeCallbacks(it) }
    session = null
  }

  private fun writeSilence(file: File, characters: Int) {
    val dataBytes = characters * SAMPLE_RATE / 5 * 2
    RandomAccessFile(file, "rw").use { out ->
      out.setLength(0)
      out.write("RIFF".toByteArray())
      out.writeInt(Integer.reverseBytes(36 + dataBytes))
      out.write("WAVEfmt ".toByteArray())
      out.writeInt(Integer.reverseBytes(16))
      out.writeShort(java.lang.Short.reverseBytes(1).toInt())
      out.writeShort(java.lang.Short.reverseBytes(1).toInt())
      out.writeInt(Integer.reverseBytes(SAMPLE_RATE))
      out.writeInt(Integer.reverseBytes(SAMPLE_RATE * 2))
      out.writeShort(java.lang.Short.reverseBytes(2).toInt())
      out.writeShort(java.lang.Short.reverseBytes(16).toInt())
      out.write("data".toByteArray())
      out.writeInt(Integer.reverseBytes(dataBytes))
      out.write(ByteArray(dataBytes))
    }
  }

  companion object {
    private const val STEP_MS = 20L
    private const val SAMPLE_RATE = 16000

    @JvmStatic
    fun createSynthesizer(context: Context, listener: InitListener?): SpeechSynthesizer {
      listener?.onInit(0)
      return SpeechSynthesizer()
    }
  }
}
