/*
 * Supplies 16 kHz mono 16-bit PCM from the device microphone to the speech SDK through the
 * PcmAudioDataSource contract. Callers share one instance obtained from getInstance. start opens
 * an AudioRecord and begins capture, read pulls samples from it, and stop releases it and clears
 * the recording flag. start and stop both lock on the instance, and calling start while already
 * recording first runs stop, so at most one recorder is held at a time.
 */
package com.jalderix.nitro.tencentaudiorecognize

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Build

import com.tencent.aai.audio.data.PcmAudioDataSource
import com.tencent.aai.exception.ClientException
import com.tencent.aai.exception.ClientExceptionType
import com.tencent.aai.log.AAILogger

/**
 * Description: <默认16000hz，单声道，16bit>
 */
class CommonAudioRecordDataSource private constructor(private var isSetSaveAudioRecordFiles: Boolean) : PcmAudioDataSource {

    companion object {
        const val TAG = "CommonAudioRecordDataSource"
        const val SAMPLE_RATE = 16000
        private var instance: CommonAudioRecordDataSource? = null

        /**
         * Reuses any existing instance and only replaces its save flag, so the buffer size
         * computed at first construction lasts for the life of the process.
         */
        fun getInstance(isSetSaveAudioRecordFiles: Boolean): CommonAudioRecordDataSource {
            if (instance != null) {
                instance!!.isSetSaveAudioRecordFiles = isSetSaveAudioRecordFiles
            } else {
                instance = CommonAudioRecordDataSource(isSetSaveAudioRecordFiles)
            }
            return instance!!
        }
    }

    /**
     * 设置音频采集源
     */
    private var audioRecord: AudioRecord? = null

    @Volatile
    private var recording = false

    private val sampleRate: Int               // 采样率

    private val channel: Int                  // 通道数

    private val audioFormat: Int              // 位宽

    private var bufferSize: Int = 0          // 缓冲区字节大小

    init {
        sampleRate = SAMPLE_RATE
        channel = AudioFormat.CHANNEL_IN_MONO
        audioFormat = AudioFormat.ENCODING_PCM_16BIT

        // 不同硬件设备获取最小缓冲区的大小可能不同
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channel, audioFormat) * 2
        // A negative value is an error code from getMinBufferSize, and doubling it keeps it
        // negative, so it is clamped to 0 and logged.
        if (bufferSize < 0) {
            bufferSize = 0
            AAILogger.e(TAG, "AudioRecord.getMinBufferSize error")
        }
    }

    /**
     * 是保存录音文件
     */
    override fun isSetSaveAudioRecordFiles(): Boolean {
        return isSetSaveAudioRecordFiles
    }

    /**
     * 读取pcm数据
     */
    override fun read(audioPcmData: ShortArray, size: Int): Int {
        // Reads up to size shorts into the start of audioPcmData and returns the count read or an
        // AudioRecord error code. It returns -1 when no recorder is open, for example before start
        // or after stop.
        return audioRecord?.read(audioPcmData, 0, size) ?: -1
    }

    /**
     * 启动录音
     */
    @Throws(ClientException::class)
    override fun start() {
        synchronized(this) {
            // A repeated start tears down the running recorder first, so the old AudioRecord is
            // stopped and released before a new one replaces it.
            if (recording) {
                stop()
            }
            // API level 29 records from the VOICE_COMMUNICATION source, and every other level
            // records from MIC.
            audioRecord = if (Build.VERSION.SDK_INT == 29) {
                AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, sampleRate,
                        channel, audioFormat, bufferSize)
            } else {
                AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                        channel, audioFormat, bufferSize)
            }
            // 判断是否成功初始化
            if (audioRecord?.state != AudioRecord.STATE_INITIALIZED) {
                audioRecord?.release()
                audioRecord = null
                throw ClientException(ClientExceptionType.AUDIO_RECORD_INIT_FAILED)
            }
            if (recording || audioRecord == null || audioRecord?.state != AudioRecord.STATE_INITIALIZED) {
                throw ClientException(ClientExceptionType.AUDIO_RECORD_START_FAILED)
            }
            // The flag is set before startRecording. If startRecording throws, the flag stays
            // true, and the next start will call stop first.
            recording = true
            try {
                audioRecord?.startRecording()

            } catch (e: IllegalStateException) {
                throw ClientException(ClientExceptionType.AUDIO_RECORD_START_FAILED)
            }
        }

    }

    /**
     * 停止录音
     */
    override fun stop() {
        // Does nothing to the recorder when none is open, but always nulls the field and clears
        // the flag, so repeated calls are harmless.
        synchronized(this) {
            audioRecord?.let {
                it.stop()
                it.release()
            }
            audioRecord = null
            recording = false
        }
    }
}
