/*
 * Wraps Android's MediaRecorder as a hybrid module that records audio into a temporary cache file
 * and tells subscribers when a recording ends or fails. start() first ends any running recording
 * through stop(), then builds and configures a new recorder from RecordConfig with fallback
 * defaults, and resolves with the file path once recording begins. The held recorder and the state
 * field are shared by start(), stop(), dispose() and two recorder callbacks. stop(), dispose() and
 * the size or duration limit callback each reset and release the recorder and clear the reference.
 * Listeners are called in registration order.
 */
package com.jalderix.nitro.miaoke.audiorecorder

import android.media.MediaRecorder
import android.os.Build
import android.util.Log
import com.facebook.react.bridge.ReactApplicationContext
import com.jalderix.nitro.NitroModules
import com.jalderix.nitro.core.Promise
import com.facebook.proguard.annotations.DoNotStrip
import java.io.File
import java.io.IOException

@DoNotStrip
class MKAudioRecorder : HybridMKAudioRecorderSpec() {
    companion object {}

    /**
     * Resolved on each access; the non-null assertion throws if NitroModules holds no application
     * context.
     */
    private val ctx: ReactApplicationContext
        get() = NitroModules.applicationContext!!

    private var recorder: MediaRecorder? = null
    /**
     * Read only in log messages; null means no recorder is held.
     */
    private var state: RecordingState? = null

    /**
     * Each stop listener gets true when MediaRecorder.stop() returned normally and false when it
     * threw IllegalStateException.
     */
    private val stopListeners = mutableListOf<(Boolean) -> Unit>()
    /**
     * Error listeners get the recorder's what code as a Double and a "(what, extra)" string.
     */
    private val errorListeners = mutableListOf<(Double, String) -> Unit>()

    private fun dispatchError(what: Int, extra: String) {
        errorListeners.forEach { it(what.toDouble(), extra) }
    }

    private fun dispatchStop(success: Boolean) {
        stopListeners.forEach { it(success) }
    }

    private fun clearListeners() {
        stopListeners.clear()
        errorListeners.clear()
    }

    override fun addErrorListener(onError: (Double, String) -> Unit): () -> Unit {
        errorListeners.add(onError)
        // The returned function removes the first equal entry, so a lambda registered twice needs
        // two unsubscribe calls.
        return { errorListeners.remove(onError) }
    }

    override fun addStopListener(onStop: (Boolean) -> Unit): () -> Unit {
        stopListeners.add(onStop)
        return { stopListeners.remove(onStop) }
    }

    /**
     * Unlike stop(), this releases without calling MediaRecorder.stop() or notifying stop
     * listeners, and then drops all listeners.
     */
    override fun dispose() {
        super.dispose()
        recorder?.let {
            it.reset()
            state = RecordingState.Initial
            it.release()
            state = RecordingState.Released
        }
        recorder = null
        state = null
        clearListeners()
    }

    /**
     * Null config numbers fall back to microphone input, an MPEG-4 container, the AAC encoder,
     * 16000 Hz, one channel and 256000 bit/s.
     */
    override fun start(config: RecordConfig): Promise<String> {
        return Promise.async {
            // A recording still running is finished, and its recorder released, first.
            stop()
            val audioSource = config.audioSource?.toInt() ?: MediaRecorder.AudioSource.MIC
            val outputFormat = config.outputFormat?.toInt() ?: MediaRecorder.OutputFormat.MPEG_4
            val encoderType = config.encoder?.toInt() ?: MediaRecorder.AudioEncoder.AAC

            // Picks the temp file suffix from the container; for example, AAC_ADTS gives ".aac",
            // and any value not listed also gives ".m4a".
            var extensionName = when (outputFormat) {
                MediaRecorder.OutputFormat.DEFAULT,
                MediaRecorder.OutputFormat.THREE_GPP -> ".3gp"
                MediaRecorder.OutputFormat.MPEG_4 -> ".m4a"
                MediaRecorder.OutputFormat.AAC_ADTS -> ".aac"
                MediaRecorder.OutputFormat.AMR_NB,
                MediaRecorder.OutputFormat.AMR_WB -> ".amr"
                MediaRecorder.OutputFormat.WEBM -> ".webm"
                MediaRecorder.OutputFormat.OGG -> ".ogg"

                else -> ".m4a"
            }

            // The file gets a random name part in the app cache directory; a creation failure is
            // logged and rethrown before any recorder exists.
            val tempFile = try {
                File.createTempFile("audio_record_", extensionName, ctx.cacheDir)
            } catch (e: IOException) {
                Log.e("MKAudioRecorder", "无法创建临时文件用于录音: ${e.message}")
                throw e
            }

            // API 31 and later use the constructor that takes a context; older versions use the
            // deprecated one with no arguments.
            val mr = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                MediaRecorder(ctx)
            } else {
                @Suppress("DEPRECATION")
                MediaRecorder()
            }
            // The recorder is stored before configuration, so a later stop() or dispose() can
            // release it even if a setter or prepare() throws.
            state = RecordingState.Initial
            recorder = mr

            // 设置音频源
            mr.setAudioSource(audioSource)
            // MediaRecorder needs the source before the output format, and the format before the
            // encoder and output file; any other order throws IllegalStateException.
            state = RecordingState.Initialized

            // 设置输出格式
            mr.setOutputFormat(outputFormat)
            state = RecordingState.DataSourceConfigured

            // 设置编码器
            mr.setAudioEncoder(encoderType)

            // 设置输出文件
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // API 26 added the File overload; older versions take the absolute path string.
                mr.setOutputFile(tempFile)
            } else {
                @Suppress("DEPRECATION")
                mr.setOutputFile(tempFile.absolutePath)
            }

            // 设置可选参数
            mr.setAudioSamplingRate(config.sampleRate?.toInt() ?: 16000)
            // These optional values must be set before prepare(), like the ones above.
            mr.setAudioChannels(config.channels?.toInt() ?: 1)
            mr.setAudioEncodingBitRate(config.bitRate?.toInt() ?: 256_000)

            // 设置监听器
            mr.setOnErrorListener { mediaRecorder, what, extra ->
                Log.e("MKAudioRecorder", "录音发生错误: what=$what, extra=$extra, state=$state")
                // The recorder is reset but stays held. A later stop() then gets an
                // IllegalStateException, reports false to stop listeners, and still releases it.
                state = RecordingState.Error

                // For example, what=1 and extra=0 give "(1, 0)".
                val errorMessage = "($what, $extra)"
                dispatchError(what, errorMessage)

                mediaRecorder.reset()
                state = RecordingState.Initial
            }

            mr.setOnInfoListener { mediaRecorder, what, extra ->
                Log.i("MKAudioRecorder", "录音信息: what=$what, extra=$extra, state=$state")

                // 只有达到最大时长或最大文件大小时才停止录音
                when (what) {
                    // Only the duration and file-size limit events end the recording here; other
                    // info codes are only logged.
                    MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED,
                    MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED -> {
                        var stopSuccess = true
                        try {
                            mediaRecorder.stop()
                        } catch (e: IllegalStateException) {
                            Log.w("MKAudioRecorder", "停止录音时发生错误: ${e.message}，当前状态: $state")
                            stopSuccess = false
                        }
                        dispatchStop(stopSuccess)

                        mediaRecorder.reset()
                        mediaRecorder.release()
                        // Clearing the reference stops a later stop() from touching the released
                        // recorder; state is left at Initial rather than null.
                        recorder = null
                        state = RecordingState.Initial
                    }
                }
            }

            // A prepare() or start() failure is logged, marked Error and rethrown; the recorder
            // stays held until the next stop(), start() or dispose().
            try {
                // 准备录音
                mr.prepare()
                state = RecordingState.Prepared
            } catch (e: IOException) {
                Log.e("MKAudioRecorder", "准备录音时发生 IO 错误: ${e.message}")
                state = RecordingState.Error
                throw e
            } catch (e: IllegalStateException) {
                Log.e("MKAudioRecorder", "准备录音时发生状态错误: ${e.message}，当前状态: $state")
                state = RecordingState.Error
                throw e
            }

            try {
                // 开始录音
                mr.start()
                state = RecordingState.Recording
            } catch (e: IllegalStateException) {
                Log.e("MKAudioRecorder", "开始录音时发生状态错误: ${e.message}，当前状态: $state")
                state = RecordingState.Error
                throw e
            }

            // Resolves only after recording has begun; the file keeps growing until the recording
            // is stopped.
            tempFile.absolutePath
        }
    }

    /**
     * With no recorder held, this only clears state; otherwise stop listeners hear the outcome
     * before the recorder is reset and released.
     */
    override fun stop() {
        recorder?.let {
            var stopSuccess = true
            try {
                it.stop()
            } catch (e: IllegalStateException) {
                Log.w("MKAudioRecorder", "停止录音时发生错误: ${e.message}，当前状态: $state")
                stopSuccess = false
            }
            dispatchStop(stopSuccess)

            it.reset()
            state = RecordingState.Initial
            it.release()
            state = RecordingState.Released
        }
        recorder = null
        state = null
    }
}
