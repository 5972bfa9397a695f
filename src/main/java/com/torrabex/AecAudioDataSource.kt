/*
 * Feeds the recognizer PCM from an AudioRecord that it opens in start and releases in stop; read
 * returns -1 until start has succeeded. The AEC flag is read only inside start, so enableAec must
 * be called before start to affect that recording.
 */
package com.torrabex

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.media.audiofx.AcousticEchoCanceler
import com.tencent.aai.audio.data.PcmAudioDataSource
import com.tencent.aai.exception.ClientException
import com.tencent.aai.exception.ClientExceptionType

/**
 * Records 16 kHz 16-bit mono audio for recognition from the voice-communication source, with the
 * platform's acoustic echo canceller on it when AEC is enabled and the device has one.
 */
class AecAudioDataSource(private val isSaveAudioRecordFiles: Boolean, private val context: Context) : PcmAudioDataSource {
  private var aecEnabled = false
  private var audioRecord: AudioRecord? = null
  private var echoCanceler: AcousticEchoCanceler? = null

  fun enableAec(enable: Boolean) {
    aecEnabled = enable
  }

  @SuppressLint("MissingPermission")
  override fun start() {
    // Uses twice the platform minimum, so a minimum of 1280 bytes gives 2560.
    val bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT) * 2
    val record = AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, SAMPLE_RATE,
      AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize)
    // A record that failed to initialize is released before the exception is thrown, so it holds
    // no resources.
    if (record.state != AudioRecord.STATE_INITIALIZED) {
      record.release()
      throw ClientException(ClientExceptionType.AUDIO_RECORD_INIT_FAILED)
    }
    if (aecEnabled && AcousticEchoCanceler.isAvailable()) {
      // create may return null, and recording then goes on without echo cancellation.
      echoCanceler = AcousticEchoCanceler.create(record.audioSessionId)?.apply { enabled = true }
    }
    try {
      record.startRecording()
    } catch (e: IllegalStateException) {
      throw ClientException(ClientExceptionType.AUDIO_RECORD_START_FAILED)
    }
    // Stored only after recording has started, so read and stop see either no record or a running
    // one.
    audioRecord = record
  }

  override fun stop() {
    // The canceller is released before the record whose session it is attached to.
    echoCanceler?.release()
    echoCanceler = null
    audioRecord?.run {
      stop()
      release()
    }
    audioRecord = null
  }

  override fun read(audioPcmData: ShortArray, size: Int): Int = audioRecord?.read(audioPcmData, 0, size) ?: -1

  override fun isSetSaveAudioRecordFiles(): Boolean = isSaveAudioRecordFiles

  companion object {
    private const val SAMPLE_RATE = 16000
  }
}
