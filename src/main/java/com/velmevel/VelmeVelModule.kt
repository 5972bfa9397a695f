/*
 * Exposes speech engine setup, recording and playback to React Native JavaScript. setupEngine
 * applies options to EngineSetting and either resolves at once, when an engine type is already
 * set, or starts cloud initialization, with InitEngineListener settling the promise. startRecord
 * builds a RecordSetting from optional keys and stores a new sessionId. It resolves the promise
 * with that id, then starts recording and forwards each recorder callback as a device event tagged
 * with the current sessionId. cancelRecord, stopRecord, playback and dropEngine pass straight
 * through to the manager.
 */
package com.velmevel

import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.stkouyu.SkEgnManager
import com.stkouyu.listener.OnRecorderListener
import com.stkouyu.setting.EngineSetting
import com.stkouyu.setting.RecordSetting
import io.sentry.android.core.SentryLogcatAdapter
import util.OptionReader
import java.util.ArrayList
import java.util.UUID

class VelmeVelModule(private val ctx: ReactApplicationContext) : ReactContextBaseJavaModule(ctx) {

  /**
   * Raised by addListener and lowered by removeListeners.
   */
  private var listenerCount: Int = 0

  /**
   * Assigned in startRecord and read when each callback fires, through uniqueMap, so events carry
   * whatever id is current at that moment.
   */
  private var sessionId: String? = null // 用于在一次语音评测中标识session，但这个值不在sdk中使用
  /**
   * Calls SkEgnManager.getInstance(ctx) on every access instead of caching the result.
   */
  private val manager: SkEgnManager
    get() = SkEgnManager.getInstance(ctx)

  /**
   * Builds a fresh map on each read, so every event gets its own mutable payload; sessionId is
   * null until startRecord first runs.
   */
  private val uniqueMap: WritableMap
    get() {
      val res = Arguments.createMap()
      res.putString("sessionId", this.sessionId)
      return res
    }

  companion object {
    const val NAME = "VelmeVel"
    private const val TAG = NAME + "Module"

    /**
     * Emits through RCTDeviceEventEmitter, where JS subscribers receive events by name.
     */
    private fun sendEvent(ctx: ReactApplicationContext, event: String, param: Any?) {
      ctx.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(event, param)
    }

    private const val EVENT_ON_PAUSE = "onPause"
    private const val EVENT_ON_RECORD_END = "onRecordEnd"
    private const val EVENT_ON_RECORDING = "onRecording"
    private const val EVENT_ON_SCORE = "onScore"
    private const val EVENT_ON_START = "onStart"
    private const val EVENT_ON_START_RECORD_FAIL = "onStartRecordFail"
    private const val EVENT_ON_TICK = "onTick"
  }

  override fun getName(): String {
    return NAME
  }

  @ReactMethod
  fun setupEngine(options: ReadableMap, promise: Promise) {
    val setting = EngineSetting.getInstance(ctx)
    // The listener is attached before initCloudEngine runs, so the init outcome can settle this
    // call's promise.
    setting.setOnInitEngineListener(InitEngineListener(promise))

    // Each optional key is applied only when OptionReader returns a non-null value, so absent keys
    // leave the setting unchanged.
    OptionReader.readString(options, "server")?.let { setting.setServerAddress(it) }
    OptionReader.readInt(options, "connectTimeout")
            ?.let { setting.setConnectTimeout(it) }
    OptionReader.readInt(options, "serverTimeout")
            ?.let { setting.setServerTimeout(it) }
    OptionReader.readInt(options, "logLevel")
            ?.let { setting.setLogLevel(it) }
    OptionReader.readBoolean(options, "vadEnabled")?.let { setting.setVADEnabled(it) }

    // These credentials are read directly with getString, not through OptionReader.
    val appKey = options.getString("appKey")
    val secretKey = options.getString("secretKey")
    val userId = options.getString("userId")

    // An engine that is already initialized is reused.
    if (manager.currentEngineType != null) {
      // On this path the options above are still applied, but the promise resolves here and
      // InitEngineListener never fires for this call.
      promise.resolve(null)
    } else {
      // Leaves the promise pending until InitEngineListener receives success or failure.
      manager.initCloudEngine(appKey, secretKey, userId, setting)
    }
  }

  @ReactMethod
  fun dropEngine() {
    // Returns no promise, so JS cannot tell when the release has finished.
    manager.recycle()
  }


  @ReactMethod
  fun startRecord(options: ReadableMap, promise: Promise) {
    // Each element is cast to String, so a non-string entry in errIds throws ClassCastException.
    val errIds = OptionReader.readArray(options, "errIds")?.toArrayList()?.map { it as String }

    val setting =
            RecordSetting().apply {
              // coreType and refText are read directly rather than through OptionReader.
              coreType = options.getString("coreType")
              refText = options.getString("refText")

              OptionReader.readString(options, "audioType")?.let { audioType = it }
              OptionReader.readInt(options, "channel")?.let { channel = it }
              OptionReader.readInt(options, "sampleRate")
                      ?.let { sampleRate = it }
              // A boolean becomes a codec name: true sets "opus" and false sets "raw".
              OptionReader.readBoolean(options, "compress")?.let { compress = if (it) "opus" else "raw" }
              OptionReader.readInt(options, "max_ogg_delay")
                      ?.let { max_ogg_delay = it }
              OptionReader.readString(options, "audioPath")?.let { audioPath = it }
              OptionReader.readBoolean(options, "autoRetry")?.let { isAutoRetry = it }
              OptionReader.readBoolean(options, "forceRecord")?.let { isForceRecord = it }
              errIds?.let { setErrIds(ArrayList(it)) }
              OptionReader.readString(options, "recordName")?.let { recordName = it }
              OptionReader.readString(options, "recordPath")?.let { setRecordFilePath(it) }
              OptionReader.readInt(options, "soundIntensity")
                      ?.let { setNeedSoundIntensity(OptionReader.toFlag(it.toInt())) }
              OptionReader.readInt(options, "vad_detection")
                      ?.let { setVad_detction(it) }
              OptionReader.readInt(options, "seek")?.let { seek = it }
              OptionReader.readInt(options, "ref_length")?.let { ref_length = it }
              OptionReader.readInt(options, "getParam")
                      ?.let { setNeedRequestParamsInResult(OptionReader.toFlag(it.toInt())) }
              OptionReader.readInt(options, "attachAudioUrl")
                      ?.let { isNeedAttachAudioUrlInResult = OptionReader.toFlag(it.toInt()) }
              OptionReader.readInt(options, "paragraph_need_word_score")
                      ?.let { setNeedWordScoreInParagraph(OptionReader.toFlag(it.toInt())) }
              OptionReader.readString(options, "dict_type")?.let { dict_type = it }
              OptionReader.readInt(options, "phoneme_output")
                      ?.let { setNeedPhonemeOutputInWord(OptionReader.toFlag(it.toInt())) }
              OptionReader.readInt(options, "agegroup")?.let { agegroup = it }
              OptionReader.readDouble(options, "slack")?.let { slack = it.toDouble() }
              OptionReader.readInt(options, "realtime_feedback")
                      ?.let { realtime_feedback = it }
              OptionReader.readDouble(options, "scale")?.let { scaleD = it.toDouble() }
              OptionReader.readDouble(options, "precision")?.let { precision = it.toDouble() }
              OptionReader.readString(options, "dict_dialect")?.let { dict_dialect = it }
              OptionReader.readInt(options, "readtype_diagnosis")
                      ?.let { setReadtypeDiagnosis(it) }
              OptionReader.readInt(options, "output_rawtext")
                      ?.let { setOutput_rawtext(it) }
              OptionReader.readInt(options, "blend_phoneme")
                      ?.let { setBlendPhonemeEnable(OptionReader.toFlag(it.toInt())) }
            }

    // Each call gets a fresh random id, which replaces any earlier session's id.
    val uuid = UUID.randomUUID()
    this.sessionId = uuid.toString()
    // Resolving before startRecord means a recording that fails to start still resolves; the
    // failure reaches JS only as the onStartRecordFail event.
    promise.resolve(this.sessionId)
    manager.startRecord(
            setting,
            object : OnRecorderListener {
              override fun onStart() {
                Log.d(TAG, "recorder start")
                val res = uniqueMap
                sendEvent(ctx, EVENT_ON_START, res)
              }

              override fun onTick(ms: Long, percent: Double) {
                Log.d(TAG, "recorder tick: $ms, $percent")
                val res = uniqueMap
                // Milliseconds are sent as a double, so 1500 ms arrives as 1500.0.
                res.putDouble("ms", ms.toDouble())
                res.putDouble("percent", percent)
                sendEvent(ctx, EVENT_ON_TICK, res)
              }

              override fun onStartRecordFail(msg: String) {
                // Start failures are logged at error level through SentryLogcatAdapter, unlike the
                // debug logs in the other callbacks.
                SentryLogcatAdapter.e(TAG, "recorder start fail: $msg")
                val res = uniqueMap
                res.putString("msg", msg)
                sendEvent(ctx, EVENT_ON_START_RECORD_FAIL, res)
              }

              override fun onPause() {
                Log.d(TAG, "recorder pause")
                val res = uniqueMap
                sendEvent(ctx, EVENT_ON_PAUSE, res)
              }

              override fun onRecording(vadVal: Int, intensity: Int) {
                Log.d(TAG, "recording: $vadVal, $intensity")
                val res = uniqueMap
                res.putInt("vad", vadVal)
                res.putInt("intensity", intensity)
                sendEvent(ctx, EVENT_ON_RECORDING, res)
              }

              override fun onRecordEnd() {
                Log.d(TAG, "recorder end")
                val res = uniqueMap
                sendEvent(ctx, EVENT_ON_RECORD_END, res)
              }

              override fun onScore(data: String?) {
                Log.d(TAG, "score: $data")
                val res = uniqueMap
                // data may be null, and it is passed on as is in "result".
                res.putString("result", data)
                sendEvent(ctx, EVENT_ON_SCORE, res)
              }
            }
    )
  }

  @ReactMethod
  fun cancelRecord() {
    // Like stopRecord and playback, this returns no promise and reports nothing back to JS.
    manager.cancel()
  }

  @ReactMethod
  fun stopRecord() {
    manager.stopRecord()
  }

  @ReactMethod
  fun playback() {
    manager.playback()
  }

  /**
   * Listener bookkeeping for the JS event emitter; only the count is tracked.
   */
  @ReactMethod
  fun addListener(eventName: String) {
    // Adds one per registration; the eventName is not stored.
    listenerCount += 1
  }

  @ReactMethod
  fun removeListeners(count: Int) {
    // Subtracts the count JS reports as removed.
    listenerCount -= count
  }
}
