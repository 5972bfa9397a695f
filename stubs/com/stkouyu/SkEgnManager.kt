// Stand-in for the stkouyu speech evaluation SDK's engine manager (the evaluation runs in a cloud
// engine, not reached here). It keeps the settings it is handed, records from the microphone in
// 100 ms frames (pausing while another app holds audio focus), saves the recording as WAV, and
// answers with a result that tells what it was asked and how long the recording is: it scores
// nothing.
package com.stkouyu

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaPlayer
import android.media.MediaRecorder
import com.stkouyu.listener.OnRecorderListener
import com.stkouyu.setting.EngineSetting
import com.stkouyu.setting.RecordSetting
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.RandomAccessFile
import kotlin.concurrent.thread
import kotlin.math.sqrt
import org.json.JSONArray
import org.json.JSONObject

class SkEgnManager private constructor(private val context: Context) {
  enum class engine_status { IDLE, RECORDING, PAUSED, STOP }

  var currentEngineType: String? = null
    private set
  var engineStatus = engine_status.IDLE
    private set
  private var userId: String? = null
  @Volatile private var recording: Recording? = null
  private var lastRecord: File? = null
  private var player: MediaPlayer? = null

  private class Recording(val setting: RecordSetting, val listener: OnRecorderListener, val focus: AudioFocusRequest) {
    /** null while recording; true to stop and evaluate, false to cancel. */
    @Volatile var ending: Boolean? = null
  }

  fun initCloudEngine(appKey: String?, secretKey: String?, userId: String?, setting: EngineSetting) {
    val listener = setting.onInitEngineListener
    listener?.onStartInitEngine()
    if (appKey.isNullOrEmpty() || secretKey.isNullOrEmpty()) {
      listener?.onInitEngineFailed("appKey and secretKey are required")
      return
    }
    this.userId = userId
    currentEngineType = "cloud"
    listener?.onInitEngineSuccess()
  }

  @SuppressLint("MissingPermission")
  fun startRecord(setting: RecordSetting, listener: OnRecorderListener) {
    val failure = when {
      currentEngineType == null -> "engine not initialized"
      recording != null -> "already recording"
      setting.coreType.isNullOrEmpty() -> "coreType is required"
      else -> null
    }
    if (failure != null) return listener.onStartRecordFail(failure)
    val channels = if (setting.channel == 2) AudioFormat.CHANNEL_IN_STEREO else AudioFormat.CHANNEL_IN_MONO
    val frameBytes = setting.sampleRate * setting.channel * 2 / 10
    val record = AudioRecord(MediaRecorder.AudioSource.MIC, setting.sampleRate, channels, AudioFormat.ENCODING_PCM_16BIT, frameBytes * 2)
    if (record.state != AudioRecord.STATE_INITIALIZED) return listener.onStartRecordFail("audio record init failed")

    val audioManager = context.getSystemService(AudioManager::class.java)
    lateinit var current: Recording
    val focus = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
      .setOnAudioFocusChangeListener { change -> onFocusChange(current, change) }
      .build()
    current = Recording(setting, listener, focus)
    recording = current
    engineStatus = engine_status.RECORDING
    audioManager.requestAudioFocus(focus)
    record.startRecording()
    listener.onStart()
    thread { record(record, current, frameBytes, audioManager) }
  }

  private fun onFocusChange(current: Recording, change: Int) {
    if (recording !== current) return
    if (change == AudioManager.AUDIOFOCUS_GAIN) {
      engineStatus = engine_status.RECORDING
    } else if (engineStatus == engine_status.RECORDING) {
      engineStatus = engine_status.PAUSED
      current.listener.onPause()
    }
  }

  private fun record(record: AudioRecord, current: Recording, frameBytes: Int, audioManager: AudioManager) {
    val setting = current.setting
    val words = setting.refText.orEmpty().trim().split(Regex("\\s+")).count { it.isNotEmpty() }
    val limitMs = 2000L + 600L * words
    val audio = ByteArrayOutputStream()
    val frame = ByteArray(frameBytes)
    var elapsedMs = 0L
    while (current.ending == null) {
      Thread.sleep(FRAME_MS)
      if (engineStatus == engine_status.PAUSED) continue
      val read = record.read(frame, 0, frame.size)
      if (read <= 0) continue
      audio.write(frame, 0, read)
      elapsedMs += FRAME_MS
      val intensity = intensity(frame, read)
      current.listener.onRecording(if (intensity > VOICE_INTENSITY) 1 else 0, intensity)
      current.listener.onTick(elapsedMs, minOf(100.0, elapsedMs * 100.0 / limitMs))
      if (elapsedMs >= limitMs) current.ending = true
    }
    record.stop()
    record.release()
    audioManager.abandonAudioFocusRequest(current.focus)
    engineStatus = engine_status.STOP
    val file = File(setting.recordFilePath ?: context.cacheDir.path, "${setting.recordName ?: "record"}.wav")
    writeWav(file, audio.toByteArray(), setting.sampleRate, setting.channel)
    lastRecord = file
    recording = null
    current.listener.onRecordEnd()
    if (current.ending == true) current.listener.onScore(result(setting, elapsedMs, file).toString())
    engineStatus = engine_status.IDLE
  }

  private fun result(setting: RecordSetting, durationMs: Long, file: File): JSONObject {
    val result = JSONObject()
      .put("coreType", setting.coreType)
      .put("refText", setting.refText)
      .put("audioDuration", durationMs)
      .put("errIds", JSONArray(setting.errIds))
      .put("userId", userId)
    if (setting.isNeedAttachAudioUrlInResult) result.put("audioUrl", file.toURI().toString())
    if (setting.isNeedRequestParamsInResult) {
      result.put("params", JSONObject().put("sampleRate", setting.sampleRate).put("channel", setting.channel)
        .put("compress", setting.compress).put("dict_type", setting.dict_type).put("agegroup", setting.agegroup)
        .put("slack", setting.slack).put("scale", setting.scaleD).put("precision", setting.precision))
    }
    return result
  }

  fun stopRecord() {
    recording?.ending = true
  }

  fun cancel() {
    recording?.ending = false
  }

  /** Plays back the last recording. */
  fun playback() {
    val file = lastRecord ?: return
    player?.release()
    player = MediaPlayer().apply {
      setDataSource(file.path)
      prepare()
      start()
    }
  }

  fun recycle() {
    cancel()
    player?.release()
    player = null
    currentEngineType = null
  }

  /** 0 to 100, from the RMS of the 16-bit samples. */
  private fun intensity(frame: ByteArray, length: Int): Int {
    var sum = 0.0
    val samples = length / 2
    for (i in 0 until samples) {
      val sample = ((frame[2 * i + 1].toInt() shl 8) or (frame[2 * i].toInt() and 0xff)).toShort().toDouble()
      sum += sample * sample
    }
    return (sqrt(sum / samples) * 100 / Short.MAX_VALUE).toInt()
  }

  private fun writeWav(file: File, pcm: ByteArray, sampleRate: Int, channels: Int) {
    file.parentFile?.mkdirs()
    RandomAccessFile(file, "rw").use { out ->
      out.setLength(0)
      out.write("RIFF".toByteArray())
      out.writeInt(Integer.reverseBytes(36 + pcm.size))
      out.write("WAVEfmt ".toByteArray())
      out.writeInt(Integer.reverseBytes(16))
      out.writeShort(java.lang.Short.reverseBytes(1).toInt())
      out.writeShort(java.lang.Short.reverseBytes(channels.toShort()).toInt())
      out.writeInt(Integer.reverseBytes(sampleRate))
      out.writeInt(Integer.reverseBytes(sampleRate * channels * 2))
      out.writeShort(java.lang.Short.reverseBytes((channels * 2).toShort()).toInt())
      out.writeShort(java.lang.Short.reverseBytes(16).toInt())
      out.write("data".toByteArray())
      out.writeInt(Integer.reverseBytes(pcm.size))
      out.write(pcm)
    }
  }

  companion object {
    private const val FRAME_MS = 100L
    private const val VOICE_INTENSITY = 5

    @Volatile
    private var instance: SkEgnManager? = null

    /** One manager per application. */
    @JvmStatic
    @Synchronized
    fun getInstance(context: Context): SkEgnManager =
      instance?.takeIf { it.context === context.applicationContext }
        ?: SkEgnManager(context.applicationContext).also { instance = it }
  }
}
