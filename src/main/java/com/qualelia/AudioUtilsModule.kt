/*
 * Exposes audio playback and recording to React Native JavaScript, with each method settling a
 * promise and later progress sent as device events. Players are kept in a map keyed by session id:
 * startPlayer creates or reuses one, and the other player methods look it up by that id. Recording
 * uses a single shared MediaRecorder that startRecorder resets and configures, and a
 * self-reposting runnable sends update events on the main looper until stopRecorder or the next
 * startRecorder removes it. All player events share one event name, and all recorder events share
 * another, with a "type" field telling them apart.
 */
package com.qualelia

import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import audioplayer.AudioPlayer
import audioplayer.PlayerEvent
import audioplayer.PlayerListener
import audioplayer.RecorderEvent
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import io.sentry.android.core.SentryLogcatAdapter
import java.io.IOException
import java.util.UUID
import kotlin.math.log10

/**
 * Holds two kinds of state: player sessions, which can be many and stay until destroyed, and the
 * recorder, of which there is at most one at a time.
 */
@Suppress("MoveLambdaOutsideParentheses")
class AudioUtilsModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    /**
     * Sent to JavaScript as "isRecording" in each update. It becomes true only after
     * MediaRecorder.start succeeds, and is cleared on stop, on a failed start and when the media
     * server dies.
     */
    private var recording = false
    private var listenerCount = 0
    /**
     * Session id to player. startPlayer adds entries; destroyPlayer, and a failed start with no
     * caller-given id, remove them.
     */
    private val playerManagers = mutableMapOf<String, AudioPlayer>()
    /**
     * Read by the update runnable on every tick, so a later startRecorder changes what an already
     * posted tick measures.
     */
    private var isMeteringEnabled = false
    /**
     * Kept so that stopRecorder and the next startRecorder can remove the pending post.
     */
    private var recordRunnable: Runnable? = null
    private var useDecibel: Boolean = true
    /**
     * Reused across recordings through reset(). It is set to null after stopRecorder releases it,
     * or after the media server dies, so that the next start builds a new one.
     */
    private var mediaRecorder: MediaRecorder? = null
    /**
     * Runs the update loop on the main thread. If it were null, the ?. calls would skip the
     * re-post and only the first update would be sent.
     */
    var recordHandler: Handler? = Handler(Looper.getMainLooper())

    private fun sendEvent(reactContext: ReactContext, eventName: String, params: WritableMap?) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(eventName, params)
    }

    /**
     * Adds the "type" field to the payload, which callers then must not reuse. A null payload
     * becomes an empty map holding just the type.
     */
    private fun sendPlayerEvent(event: PlayerEvent, payload: WritableMap?) {
        val payload = payload ?: Arguments.createMap()
        payload.putString("type", event.type)
        sendEvent(reactContext, AUDIO_PLAYER_EVENT, payload)
    }

    private fun sendRecorderEvent(event: RecorderEvent, payload: WritableMap?) {
        val payload = payload ?: Arguments.createMap()
        payload.putString("type", event.type)
        sendEvent(reactContext, AUDIO_RECORDER_EVENT, payload)
    }

    /**
     * Counts JavaScript subscriptions; removeListeners subtracts the count it is given.
     */
    @ReactMethod
    fun addListener(eventName: String) {
        ++listenerCount
    }

    @ReactMethod
    fun destroyPlayer(sessionId: String, promise: Promise) {

        // The entry is removed before finalize, so any later call with this id rejects with
        // "player not found".
        val playerManager = playerManagers[sessionId]
        if (playerManager != null) {
            playerManagers.remove(sessionId)
            playerManager.finalize()
            promise.resolve(null)
        } else {
            promise.reject("destroyPlayer", "player not found")
        }
    }

    /**
     * The name JavaScript uses to look up this module.
     */
    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    fun removeListeners(count: Int) {
        listenerCount -= count
    }

    @ReactMethod
    fun setPlaybackSpeed(sessionId: String, playbackSpeed: Float, promise: Promise) {
        val playerManager = playerManagers[sessionId]
        if (playerManager != null) {
            // The speed is passed to the player unchanged, with no range check here.
            playerManager.setPlaybackSpeed(playbackSpeed)
            promise.resolve(null)
        } else {
            promise.reject("setPlaybackSpeed", "player not found")
        }
    }

    @ReactMethod
    fun setVolume(sessionId: String, volume: Double, promise: Promise) {
        val playerManager = playerManagers[sessionId]
        if (playerManager != null) {
            // JavaScript numbers arrive as Double and are narrowed to Float for the player.
            playerManager.setVolume(volume.toFloat())
            promise.resolve(null)
        } else {
            promise.reject("setVolume", "player not found")
        }
    }

    @ReactMethod
    fun startPlayer(mid: String?, config: ReadableMap, promise: Promise) {

        var uriFromOptions = config.getString("uri")
        if (uriFromOptions == null) {
            promise.reject("startPlayer", "uri is required")
            return
        }
        // A bundled raw resource with this name takes precedence over a plain URI
        val identifier = reactContext.resources.getIdentifier(uriFromOptions, "raw", reactContext.packageName)
        if (identifier != 0) {
            uriFromOptions = "android.resource://${reactContext.packageName}/raw/$uriFromOptions"
        }

        val uri: Uri
        try {
            uri = Uri.parse(uriFromOptions)
        } catch (e: Exception) {
            promise.reject("startPlayer", "uri is invalid")
            return
        }

        // Defaults to normal speed, 1.0, when "rate" is absent or null.
        val rate = readDouble(config, "rate") ?: 1.0
        val player: AudioPlayer
        // A known id reuses its player after a reset. An unknown id, whether given or not, gets a
        // new player stored under that id or under a random UUID.
        if (mid != null && playerManagers.containsKey(mid)) {
            player = playerManagers[mid]!!
            player.resetPlayer()
        } else {
            var playerId = mid ?: UUID.randomUUID().toString()
            player = AudioPlayer(playerId)
            playerManagers[playerId] = player
        }

        try {
            player.setDataSource(reactContext, uri)
            player.setPlaybackSpeed(rate.toFloat())
        } catch (e: Exception) {
            // A player made for no given id is released, as its id never reaches the caller.
            if (mid == null) playerManagers.remove(player.getUuid())?.finalize()
            promise.reject("startPlayer", e.message, e)
            return
        }


        // Each callback copies sessionId and url into a payload and forwards it as a player event.
        // Ready also carries the duration in milliseconds, and Load carries the buffered percent.
        player.prepare(object : PlayerListener {
            override fun onReady(sessionId: String, mp: MediaPlayer, url: String) {
                val payload = Arguments.createMap().apply {
                    putString("sessionId", sessionId)
                    putString("url", url)
                    putInt("duration", mp.duration)
                }
                sendPlayerEvent(PlayerEvent.Ready, payload)
            }

            override fun onEnd(sessionId: String, url: String) {
                val payload = Arguments.createMap().apply {
                    putString("sessionId", sessionId)
                    putString("url", url)
                }
                sendPlayerEvent(PlayerEvent.End, payload)
            }

            override fun onUpdate(sessionId: String, mp: MediaPlayer, url: String) {
                val payload = Arguments.createMap().apply {
                    putString("sessionId", sessionId)
                    putString("url", url)
                }
                sendPlayerEvent(PlayerEvent.Update, payload)
            }

            override fun onLoad(sessionId: String, mp: MediaPlayer, url: String, progress: Int) {
                val payload = Arguments.createMap().apply {
                    putString("sessionId", sessionId)
                    putString("url", url)
                    putInt("percent", progress)
                }
                sendPlayerEvent(PlayerEvent.Load, payload)
            }

            override fun onError(sessionId: String, mp: MediaPlayer, url: String, error: String) {
                val payload = Arguments.createMap().apply {
                    putString("sessionId", sessionId)
                    putString("url", url)
                    putString("error", error)
                }
                sendPlayerEvent(PlayerEvent.Error, payload)
            }
        })

        // Resolves with the id the caller needs for every later player call; readiness is reported
        // separately through the Ready event.
        promise.resolve(player.getUuid())
    }

    /**
     * Starts recording audio.
     *
     * @param path The path location of the recording.
     * @param config Configuration options for the recorder.
     * @param metering Configuration options for metering.
     * @param promise A promise to handle the asynchronous operation.
     */
    @ReactMethod
    fun startRecorder(path: String, config: ReadableMap, metering: ReadableMap, promise: Promise) {
        // Metering is on only when "enabled" is present and true; the update interval defaults to
        // 500 ms.
        isMeteringEnabled = metering.hasKey("enabled") && metering.getBoolean("enabled")
        val dur = readInt(metering, "interval") ?: 500
        useDecibel = if (metering.hasKey("useDecibel")) {
            metering.getBoolean("useDecibel")
        } else {
            true
        }

        // An update loop from an earlier start is ended, so only this recording's loop runs.
        recordRunnable?.let { recordHandler?.removeCallbacks(it) }
        // reset() returns an existing recorder to its initial state so that it can be configured
        // again.
        val mediaRecorderInternal: MediaRecorder = mediaRecorder?.apply {
            reset()
        } ?: MediaRecorder()

        // Stays false until start() succeeds, so updates never claim recording during setup.
        recording = false
        mediaRecorder = mediaRecorderInternal

        try {
            // MediaRecorder needs the source set before the output format, and the format set
            // before the encoder and other settings. These steps follow that order.
            val audioSource = readInt(config, "audioSource") ?: MediaRecorder.AudioSource.MIC
            mediaRecorderInternal.setAudioSource(audioSource)
        } catch (e: IllegalStateException) {
            SentryLogcatAdapter.e("AudioUtils", "setAudioSource failed with IllegalStateException", e)
            promise.reject("startRecorder", "IllegalStateException at initialisation", e)
            return
        }

        try {
            // Each failure rejects with its own code ("startRecorder", "setOutputFormat",
            // "prepare") and leaves mediaRecorder set, so the next start resets it.
            val outputFormat = readInt(config, "outputFormat") ?: MediaRecorder.OutputFormat.MPEG_4
            mediaRecorderInternal.setOutputFormat(outputFormat)
        } catch (e: IllegalStateException) {
            SentryLogcatAdapter.e("AudioUtils", "setOutputFormat failed with IllegalStateException", e)
            promise.reject("setOutputFormat", "IllegalStateException at setOutputFormat", e)
            return
        }

        try {
            // Defaults are AAC, 16000 Hz, 256000 bit/s and one channel.
            mediaRecorderInternal.setAudioEncoder(readInt(config, "encoder") ?: MediaRecorder.AudioEncoder.AAC)
            mediaRecorderInternal.setAudioSamplingRate(readInt(config, "sampleRate") ?: 16000)
            mediaRecorderInternal.setAudioEncodingBitRate(readInt(config, "bitRate") ?: 256000)
            mediaRecorderInternal.setAudioChannels(readInt(config, "channels") ?: 1)
            mediaRecorderInternal.setOutputFile(path)

            // Only a media-server death releases and clears the recorder. Every error sends an
            // Error event whose text holds just the extra code.
            mediaRecorderInternal.setOnErrorListener { recorder, what, extra ->
                if (what == MediaRecorder.MEDIA_ERROR_SERVER_DIED) {
                    recorder.release()
                    mediaRecorder = null
                    recording = false
                }
                val payload =  Arguments.createMap()
                payload.putString("error", "error: $extra")
                sendRecorderEvent(RecorderEvent.Error, payload)
            }

            mediaRecorderInternal.prepare()

        } catch (e: IllegalStateException) {
            SentryLogcatAdapter.e("AudioUtils", "prepare failed with IllegalStateException", e)
            promise.reject("prepare", "IllegalStateException at prepare", e)
            return
        } catch (e: IOException) {
            SentryLogcatAdapter.e("AudioUtils", "prepare failed with IOException", e)
            promise.reject("prepare", "IOException at prepare", e)
            return
        } catch (e: Exception) {
            SentryLogcatAdapter.e("AudioUtils", "prepare failed with unknown exception", e)
            promise.reject("prepare", e.message, e)
            return
        }

        try {
            mediaRecorderInternal.start()
            recording = true
            // Baseline for "currentPosition". elapsedRealtime keeps counting during device sleep,
            // so 1500 ms after start gives 1500.
            val systemTime = SystemClock.elapsedRealtime()
            val subsDurMillis = dur

            recordRunnable = object : Runnable {
                override fun run() {
                    // The floor value sent when metering is off or no recorder is present: -160 in
                    // decibel mode, 0 otherwise.
                    var amplitude = (if (useDecibel) -160.0 else 0.0)
                    if (isMeteringEnabled) {
                        mediaRecorder?.let {
                            // maxAmplitude is the peak since the previous call, from 0 to 32767.
                            // For example, 3277 gives a ratio of about 0.1, so 20·log10(0.1) = -20
                            // dB; 32767 gives about 0 dB; 0 gives -160.
                            val ratio = it.maxAmplitude / 32768.0
                            amplitude =
                                if (useDecibel) if (ratio > 0) 20 * log10(ratio) else -160.0 else ratio
                        }
                    }

                    val payload = Arguments.createMap().apply {
                        putInt("currentPosition", (SystemClock.elapsedRealtime() - systemTime).toInt())
                        putDouble("currentMetering", amplitude)
                        // Can be false while the loop still runs, for example after a server-died
                        // error.
                        putBoolean("isRecording", recording)
                    }
                    sendRecorderEvent(RecorderEvent.Update, payload)

                    recordHandler?.postDelayed(this, subsDurMillis.toLong())
                }
            }
            // The first update is sent right away, on the calling thread. After that, the runnable
            // re-posts itself on the main looper every interval. Only removeCallbacks in
            // stopRecorder or the next startRecorder ends the loop.
            recordRunnable?.run()

            // Resolves with the output path once recording has started.
            promise.resolve(path)

        } catch (e: IllegalStateException) {
            // The loop is never posted here, because the runnable is created only after start()
            // succeeds.
            recording = false
            SentryLogcatAdapter.e("AudioUtils", "startRecorder failed with IllegalStateException", e)
            promise.reject("startRecorder", "IllegalStateException at start", e)
        } catch (e: Exception) {
            recording = false
            SentryLogcatAdapter.e("AudioUtils", "startRecorder failed with unknown exception", e)
            promise.reject("startRecorder", e.message, e)
        }
    }

    @ReactMethod
    fun stopPlayer(sessionId: String, promise: Promise) {
        val player = playerManagers[sessionId]

        if (player != null) {
            // Stops playback but keeps the session; only destroyPlayer removes and finalizes it.
            player.stopPlayer()
            promise.resolve(null)
        } else {
            promise.reject("stopPlayer", "player not found")
        }
    }

    /**
     * Stops recording.
     * @param promise A promise to handle the asynchronous operation.
     */
    @ReactMethod
    fun stopRecorder(promise: Promise) {
        // Removed first, so that no Update event follows the End event.
        recordRunnable?.let { recordHandler?.removeCallbacks(it) }

        mediaRecorder?.let {
            var success = true
            try{
                // stop() throws when called in the wrong state or when no valid audio was
                // captured. That failure is reported as success false instead of rejecting.
                it.stop()
            } catch(e: Exception){
                SentryLogcatAdapter.e("AudioUtils", "stopRecorder failed with exception", e)
                success = false
            }
            // Reset and release run even when stop() failed, so the native recorder is always
            // freed.
            it.reset()
            it.release()
            val payload = Arguments.createMap()
            payload.putBoolean(
                "success",
                success
            )
            sendRecorderEvent(RecorderEvent.End,payload)
        }
        // Cleared even if no recorder existed, and the promise always resolves.
        mediaRecorder = null
        recording = false

        promise.resolve(null)
    }

    /**
     * NAME and the two event names are the strings the JavaScript side looks up and subscribes to.
     */
    companion object {
        const val NAME = "AudioUtils"
        const val AUDIO_PLAYER_EVENT = "EVENT_AUDIO_PLAY"
        const val AUDIO_RECORDER_EVENT = "EVENT_AUDIO_RECORD"

        /**
         * Returns null for an absent key or an explicit null, so callers can fall back with ?:.
         * readInt does the same for integers.
         */
        private fun readDouble(map: ReadableMap, key: String): Double? {
            if (map.hasKey(key) && !map.isNull(key)) {
                return map.getDouble(key)
            } else {
                return null
            }
        }

        private fun readInt(map: ReadableMap, key: String): Int? {
            if (map.hasKey(key) && !map.isNull(key)) {
                return map.getInt(key)
            } else {
                return null
            }
        }
    }
}
