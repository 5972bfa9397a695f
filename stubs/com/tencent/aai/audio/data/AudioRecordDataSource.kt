// Stand-in for the Tencent AAI speech SDK: its own data source, recording from the microphone.
package com.tencent.aai.audio.data

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import com.tencent.aai.exception.ClientException
import com.tencent.aai.exception.ClientExceptionType

class AudioRecordDataSource(private val saveAudioRecordFiles: Boolean) : PcmAudioDataSource {
  private var audioRecord: AudioRecord? = null

  @SuppressLint("MissingPermission")
  override fun start() {
    val bufferSize = AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT) * 2
    val record = AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize)
    if (record.state != AudioRecord.STATE_INITIALIZED) throw ClientException(ClientExceptionType.AUDIO_RECORD_INIT_FAILED)
    record.startRecording()
    audioRecord = record
  }

  override fun stop() {
    audioRecord?.run {
      stop()
      release()
    }
    audioRecord = null
  }

  override fun read(audioPcmData: ShortArray, size: Int): Int = audioRecord?.read(audioPcmData, 0, size) ?: -1

  override fun isSetSaveAudioRecordFiles(): Boolean = saveAudioRecordFiles
}
