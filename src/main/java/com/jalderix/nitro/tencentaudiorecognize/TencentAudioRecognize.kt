/*
 * Bridges a hybrid spec to the Tencent real-time speech recognition SDK. startRealTimeRecognize
 * builds a client, a configuration and a request from the config. It attaches a shared record data
 * source and starts recognition asynchronously with two listeners. The result listener sends
 * slice, segment, final and failure results to the optional callback fields. The state listener
 * sends recording and volume events and, when saving is on, writes PCM chunks to a cache file and
 * turns it into WAV on stop. aaiClient, sharedDataSource and isSaveAudioRecordFiles are shared
 * state: start sets them, and stop, cancel and dispose act on them.
 */
package com.jalderix.nitro.tencentaudiorecognize

import android.util.Log
import com.facebook.proguard.annotations.DoNotStrip
import com.facebook.react.bridge.ReactApplicationContext
import com.jalderix.nitro.NitroModules
import com.jalderix.nitro.core.Promise
import com.tencent.aai.AAIClient
import com.tencent.aai.audio.utils.WavCache
import com.tencent.aai.exception.ClientException
import com.tencent.aai.exception.ServerException
import com.tencent.aai.listener.AudioRecognizeResultListener
import com.tencent.aai.listener.AudioRecognizeStateListener
import com.tencent.aai.model.AudioRecognizeConfiguration
import com.tencent.aai.model.AudioRecognizeRequest
import com.tencent.aai.model.AudioRecognizeResult
import io.sentry.android.core.SentryLogcatAdapter
import java.io.DataOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@DoNotStrip
class TencentAudioRecognize : HybridTencentAudioRecognizeSpec() {
    /**
     * The getter runs on every access, and the !! throws if NitroModules has no application
     * context yet.
     */
    private val ctx: ReactApplicationContext get() = NitroModules.applicationContext!!

    private var aaiClient: AAIClient? = null
    private var sharedDataSource: CommonAudioRecordDataSource? = null
    /**
     * Set on each start and read by stateListener to decide whether PCM data is written to disk.
     */
    private var isSaveAudioRecordFiles = false

    /**
     * Each callback is optional; while one is null, its events are dropped without error.
     */
    override var onError: ((Double?, String?, String?) -> Unit)? = null
    override var onFinish: ((String) -> Unit)? = null
    override var onSaveAudioData: ((String) -> Unit)? = null
    override var onSegmentSuccessRecognize: ((Double, String?) -> Unit)? = null
    override var onSilentDetectTimeOut: (() -> Unit)? = null
    override var onSliceRecognize: ((Double, String?) -> Unit)? = null
    override var onStartRecord: ((String?) -> Unit)? = null
    override var onStopRecord: (() -> Unit)? = null
    override var onUpdateVolumeDB: ((Double) -> Unit)? = null

    override val sdkVersion: String
        get() = AAIClient.getVersion()

    /**
     * Cancels any session still running on the previous client and releases it before a new client
     * replaces it.
     */
    override fun startRealTimeRecognize(config: RealTimeConfig): Promise<Unit> {
        aaiClient?.cancelAudioRecognize()
        aaiClient?.release()

        // The numeric ids are turned into Int with toInt, which truncates any fraction. A
        // ClientException from the constructor is logged and rethrown to the caller before any
        // promise exists.
        val client = try {
            AAIClient(
                ctx,
                config.appId.toInt(),
                config.projectId.toInt(),
                config.secretId,
                config.secretKey,
                config.token
            )
        } catch (e: ClientException) {
            SentryLogcatAdapter.e(TAG, e.message, e)
            throw e
        }
        aaiClient = client
        // A missing flag means recordings are not saved.
        isSaveAudioRecordFiles = config.shouldSaveAsFile ?: false

        // Only options present in config reach the builder, so absent ones keep the SDK defaults;
        // numbers are truncated, e.g. sliceTime 40.7 becomes 40.
        val audioConfigBuilder = AudioRecognizeConfiguration.Builder().also {
            config.sliceTime?.let { value -> it.sliceTime(value.toInt()) }
            config.detectSilence?.let { value -> it.setSilentDetectTimeOut(value) }
            config.silenceDetectTimeout?.let { value -> it.audioFlowSilenceTimeOut(value.toInt()) }
            config.stopRecognizeOnSilenceDetected?.let { value ->
                it.setSilentDetectTimeOutAutoStop(
                    value
                )
            }
        }

        // This follows the same pattern. Emotion recognition has no dedicated setter and goes
        // through the generic API parameter map.
        val requestBuilder = AudioRecognizeRequest.Builder().also {
            config.engineType?.let { value -> it.setEngineModelType(value) }
            config.filterDirty?.let { value -> it.setFilterDirty(value.toInt()) }
            config.filterModal?.let { value -> it.setFilterModal(value.toInt()) }
            config.filterPunc?.let { value -> it.setFilterPunc(value.toInt()) }
            config.convertNumMode?.let { value -> it.setConvert_num_mode(value.toInt()) }
            config.vadSilenceTime?.let { value -> it.setVadSilenceTime(value.toInt()) }
            config.needvad?.let { value -> it.setNeedvad(value.toInt()) }
            config.hotwordId?.let { value -> it.setHotWordId(value) }
            config.wordInfo?.let { value -> it.setWordInfo(value.toInt()) }
            config.customizationId?.let { value -> it.setCustomizationId(value) }
            config.noiseThreshold?.let { value -> it.setNoiseThreshold(value.toFloat()) }
            config.maxSpeakTime?.let { value -> it.setMaxSpeakTime(value.toInt()) }
            config.emotionRecognition?.let { value ->
                it.setApiParam("emotion_recognition", value.toInt())
            }
            // The previous data source is stopped before a new one is obtained, so that
            // sharedDataSource only ever holds the latest. This runs synchronously while the
            // builder is set up, not inside the promise.
            sharedDataSource?.stop()
            val dataSource = CommonAudioRecordDataSource.getInstance(isSaveAudioRecordFiles)
            sharedDataSource = dataSource
            it.pcmAudioDataSource = dataSource
        }

        // Building and starting run inside Promise.async rather than on the calling thread; the
        // listeners given here receive every later event of this session.
        return Promise.async {
            val request = requestBuilder.build()
            val configuration = audioConfigBuilder.build()
            client.startAudioRecognize(request, resultListener, stateListener, configuration)
        }
    }

    /**
     * Ends the session on the current client and stops the shared data source; the fields are
     * kept, so a later start still finds and releases this client.
     */
    override fun stopRealTimeRecognize() {
        aaiClient?.stopAudioRecognize()
        sharedDataSource?.stop()
    }

    /**
     * Same as stop, but calls the SDK's cancel instead of its stop.
     */
    override fun cancelRealTimeRecognize() {
        aaiClient?.cancelAudioRecognize()
        sharedDataSource?.stop()
    }

    override fun dispose() {
        super.dispose()
        // The client is released but stays referenced in aaiClient.
        aaiClient?.release()
        sharedDataSource?.stop()
    }

    /**
     * A single instance serves every session. Sequence numbers become Double because the callbacks
     * take numbers as Double.
     */
    val resultListener: AudioRecognizeResultListener =
        object : AudioRecognizeResultListener {
            override fun onSliceSuccess(
                request: AudioRecognizeRequest?,
                result: AudioRecognizeResult?,
                i: Int
            ) {
                result?.let {
                    Log.d(TAG, "片结果: seq=$i, text=${it.text}")
                    // The JSON result is passed on, and the plain text is only logged; a null
                    // result produces no callback.
                    onSliceRecognize?.invoke(i.toDouble(), it.resultJson)

                }
            }

            override fun onSegmentSuccess(
                request: AudioRecognizeRequest?,
                result: AudioRecognizeResult?,
                i: Int
            ) {
                result?.let {
                    Log.d(TAG, "段结果: seq=$i, text=${it.text}")
                    onSegmentSuccessRecognize?.invoke(i.toDouble(), it.resultJson)
                }
            }

            override fun onSuccess(
                request: AudioRecognizeRequest?,
                s: String?
            ) {
                // A null final result is reported as an empty string.
                onFinish?.invoke(s ?: "")
            }

            override fun onFailure(
                request: AudioRecognizeRequest?,
                clientException: ClientException?,
                serverException: ServerException?,
                response: String?,
            ) {
                // The server exception is only logged here.
                SentryLogcatAdapter.e(
                    TAG,
                    "识别失败. Client: $clientException, Server: $serverException, Response: $response"
                )
                // Stopping the data source ends recording as soon as recognition fails.
                sharedDataSource?.stop()
                // The code and message come only from the client exception, so a purely
                // server-side failure reports null code and message plus the raw response.
                onError?.invoke(
                    clientException?.code?.toDouble(),
                    clientException?.message,
                    response
                )
            }
        }


    val stateListener: AudioRecognizeStateListener =
        object : AudioRecognizeStateListener {
            // This file state lives in the single listener instance and is replaced by the next
            // startWrite.
            var dataOutputStream: DataOutputStream? = null
            var filePath: String? = null
            var fileName: String? = null
            // File writes and the WAV conversion run on this IO scope, off the SDK callback
            // thread, one at a time and in the order they were launched.
            val scope = CoroutineScope(Dispatchers.IO.limitedParallelism(1))

            override fun onStartRecord(request: AudioRecognizeRequest) {
                // The file is opened before the start callback runs, so it exists before any audio
                // chunk arrives.
                startWrite()
                onStartRecord?.invoke(null)
            }

            override fun onVoiceDb(db: Float) {
                onUpdateVolumeDB?.invoke(db.toDouble())
            }

            // Volume levels are ignored; only the dB value from onVoiceDb is forwarded.
            override fun onVoiceVolume(request: AudioRecognizeRequest, volume: Int) {

            }

            override fun onNextAudioData(audioData: ShortArray, i: Int) {
                // i is passed as the number of valid samples in audioData.
                appendData(audioData, i)
            }

            override fun onSilentDetectTimeOut() {
                onSilentDetectTimeOut?.invoke()
            }

            override fun onStopRecord(request: AudioRecognizeRequest) {
                stopWrite()
                onStopRecord?.invoke()
                // The data source is stopped after the stop callback, whatever stopped the
                // recording.
                sharedDataSource?.stop()

            }

            fun appendData(shortArray: ShortArray, length: Int) {
                // The stream is captured now, so each write job uses the stream that was open when
                // the chunk arrived.
                val outputStream = dataOutputStream
                if (isSaveAudioRecordFiles && outputStream != null) {
                    scope.launch {
                        WavCache.savePcmData(outputStream, shortArray, length)
                    }
                }
            }

            fun startWrite() {
                if (!isSaveAudioRecordFiles) {
                    return
                }
                // The path and name are fixed, so each saved recording overwrites the previous
                // one.
                filePath = ctx.cacheDir
                    .absolutePath + "/tencent_audio_sdk_cache"
                fileName = "recordaudio.pcm"
                dataOutputStream = WavCache.creatPmcFileByPath(filePath!!, fileName!!)
            }

            // Closes the PCM recording, converts it to WAV and reports the WAV path.
            fun stopWrite() {

                if (!isSaveAudioRecordFiles) {
                    return
                }

                // Returns when startWrite never set a path, for example when saving was off at
                // start.
                val path = filePath ?: return
                val name = fileName ?: return

                // Because the scope runs one job at a time in launch order, this close runs only
                // after every earlier queued write.
                val outputStream = dataOutputStream
                scope.launch {
                    WavCache.closeDataOutputStream(outputStream)
                    // Conversion runs only after the stream is closed, so the PCM file is
                    // complete.
                    WavCache.makePCMFileToWAVFile(
                        path,
                        name,
                        2,
                        8000
                    )

                    // The name is derived by replacing the extension, e.g. recordaudio.pcm gives
                    // …/tencent_audio_sdk_cache/recordaudio.wav; the callback runs on the IO
                    // thread.
                    val localPath =
                        "$path/${name.replace(".pcm", ".wav")}"
                    onSaveAudioData?.invoke(localPath)
                }
            }
        }


    companion object {
        /**
         * Tag used for both Logcat and Sentry log entries.
         */
        const val TAG = "TencentAudioRecognize"
    }

}
