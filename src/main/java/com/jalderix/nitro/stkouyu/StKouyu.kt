/*
 * Exposes the speech-scoring engine to JavaScript. setupEngine initializes the SkEgnManager
 * engine, and startRecord configures and starts a recording session. The stop, cancel, drop and
 * status calls pass straight through to that manager. Seven maps hold the subscribers for each
 * kind of recording event, and RecordListenerImpl reads them to deliver events tagged with the
 * session id given to startRecord. setupEngine must have set an engine type before startRecord
 * runs; otherwise startRecord rejects.
 */
package com.jalderix.nitro.stkouyu

import android.util.Log

import com.facebook.react.bridge.ReactApplicationContext
import com.jalderix.nitro.NitroModules
import com.jalderix.nitro.core.Promise
import com.jalderix.nitro.core.resolved
import com.jalderix.nitro.stkouyu.DoubleUtils.isNonZero
import com.stkouyu.SkEgnManager
import com.stkouyu.setting.EngineSetting
import com.stkouyu.setting.RecordSetting

import com.facebook.proguard.annotations.DoNotStrip

import java.util.UUID

import kotlin.coroutines.suspendCoroutine

@DoNotStrip
class StKouyu : HybridStKouyuSpec() {
  /**
   * Subscriber maps are keyed by random UUID strings and hold the JS callbacks typed as Any.
   * RecordListenerImpl casts them back per map, so each map must receive only listeners of its own
   * event type.
   */
  internal val startListeners = mutableMapOf<String, Any>()
  internal val startFailedListeners = mutableMapOf<String, Any>()
  internal val pauseListeners = mutableMapOf<String, Any>()
  internal val tickListeners = mutableMapOf<String, Any>()
  internal val recordingListeners = mutableMapOf<String, Any>()
  internal val recordEndListeners = mutableMapOf<String, Any>()
  internal val scoreListeners = mutableMapOf<String, Any>()

  /**
   * This is read on every access and throws if NitroModules has no application context yet.
   */
  private val ctx: ReactApplicationContext get() = NitroModules.applicationContext!!

  // Stores the listener under a random id; the returned subscription removes it again.
  private fun addListener(listener: Any, storage: MutableMap<String, Any>): Subscription {
    val id = UUID.randomUUID().toString()
    storage[id] = listener
    // The subscription captures the map and the id, so calling it a second time only removes
    // nothing.
    return Subscription { removeListener(storage, id) }
  }

  private fun removeListener(storage: MutableMap<String, Any>, id: String) {
    storage.remove(id)
  }

  override fun addStartListener(listener: (STStartEvent) -> Unit): Subscription {
    return addListener(listener, startListeners)
  }

  override fun addStartFailedListener(listener: (STStartFailedEvent) -> Unit): Subscription {
    return addListener(listener, startFailedListeners)
  }

  override fun addPauseListener(listener: (STPauseEvent) -> Unit): Subscription {
    return addListener(listener, pauseListeners)
  }

  override fun addTickListener(listener: (STTickEvent) -> Unit): Subscription {
    return addListener(listener, tickListeners)
  }

  override fun addRecordingListener(listener: (STRecordingEvent) -> Unit): Subscription {
    return addListener(listener, recordingListeners)
  }

  override fun addRecordEndListener(listener: (STRecordEndEvent) -> Unit): Subscription {
    return addListener(listener, recordEndListeners)
  }

  override fun addScoreListener(listener: (STScoreEvent) -> Unit): Subscription {
    return addListener(listener, scoreListeners)
  }

  /**
   * It is looked up through getInstance on every access and never cached in a field.
   */
  private val engineManager: SkEgnManager
    get() = SkEgnManager.getInstance(ctx)

  override fun setupEngine(options: StartOptions): Promise<Unit> {
    // A non-null engine type counts as already initialized, so repeated setup calls resolve at
    // once and ignore the new options, including different keys.
    if (engineManager.currentEngineType != null) {
      Log.d("VelmeVelModule", "Engine already initialized, current type: ${engineManager.currentEngineType}")
      return Promise.resolved()
    }
    return Promise.async {
      // suspendCoroutine parks the async block until InitEngineListenerImpl resumes it, so the
      // returned promise settles only when the engine reports success or failure.
      suspendCoroutine { continuation ->
        val engineSetting = EngineSetting(ctx).apply {
          options.server?.let { serverAddress = it }
          // Double options are truncated by toInt; for example, a timeout of 3000.9 becomes 3000.
          // Null options leave the EngineSetting defaults untouched.
          options.connectTimeout?.let { connectTimeout = it.toInt() }
          options.serverTimeout?.let { serverTimeout = it.toInt() }
          options.logLevel?.let { logLevel = it.toInt() }
          options.vadEnabled?.let { isVADEnabled = it }
        }
        engineManager.initCloudEngine(
          options.appKey,
          options.secretKey,
          options.userId,
          engineSetting.apply {
            // The listener is attached to the same setting object before it reaches
            // initCloudEngine, so the engine's callbacks can resume the suspended coroutine.
            onInitEngineListener = InitEngineListenerImpl(continuation)
          }
        )
      }
    }
  }

  override fun stopRecord(): Unit {
    engineManager.stopRecord()
  }

  override fun cancelRecord(): Unit {
    engineManager.cancel()
  }

  override fun dropEngine(): Unit {
    engineManager.recycle()
  }

  override fun getEngineStatus(): STEngineStatus {
    return when (engineManager.engineStatus) {
      SkEgnManager.engine_status.IDLE -> STEngineStatus.IDLE
      SkEgnManager.engine_status.RECORDING -> STEngineStatus.RECORDING
      SkEgnManager.engine_status.PAUSED -> STEngineStatus.PAUSED
      SkEgnManager.engine_status.STOP -> STEngineStatus.STOP
    }
  }

  /**
   * Resolves as soon as the recording is handed to the engine. Start success or failure, ticks and
   * scores arrive later through the listener maps, tagged with uuid.
   */
  override fun startRecord(uuid: String, options: RecordOptions): Promise<Unit> =
    run {
      if (engineManager.currentEngineType == null) {
        Log.e("VelmeVelModule", "Engine not initialized, abort startRecord")
        return@run Promise.rejected(Error("Engine not initialized"))
      }
      val recordSetting = RecordSetting().apply {
        coreType = options.coreType
        refText = options.refText
        options.audioType?.let { audioType = it }
        options.channel?.let { channel = it.toInt() }
        options.sampleRate?.let { sampleRate = it.toInt() }
        // A true compress flag selects opus encoding, and false selects raw audio.
        options.compress?.let { compress = if (it) "opus" else "raw" }
        options.max_ogg_delay?.let { max_ogg_delay = it.toInt() }
        options.audioPath?.let { audioPath = it }
        options.autoRetry?.let { isAutoRetry = it }
        options.forceRecord?.let { isForceRecord = it }
        options.errIds?.let { errIds = it.toMutableList() }
        options.recordName?.let { recordName = it }
        options.recordPath?.let { recordFilePath = it }
        // Numeric flags become booleans through isNonZero, so 0.0 leaves the feature off and a
        // non-zero value such as 1.0 turns it on.
        options.soundIntensity?.let { isNeedSoundIntensity = isNonZero(it) }
        options.vad_detection?.let { vad_detction = it.toInt() }
        options.seek?.let { seek = it.toInt() }
        options.ref_length?.let { ref_length = it.toInt() }
        options.getParam?.let { isNeedRequestParamsInResult = isNonZero(it) }
        options.attachAudioUrl?.let { isNeedAttachAudioUrlInResult = isNonZero(it) }
        options.paragraph_need_word_score?.let { isNeedWordScoreInParagraph = isNonZero(it) }
        options.dict_type?.let { dict_type = it }
        options.phoneme_output?.let { isNeedPhonemeOutputInWord = isNonZero(it) }
        options.agegroup?.let { agegroup = it.toInt() }
        options.slack?.let { slack = it }
        options.realtime_feedback?.let { realtime_feedback = it.toInt() }
        options.scale?.let { scaleD = it }
        options.precision?.let { precision = it }
        options.dict_dialect?.let { dict_dialect = it }
        options.readtype_diagnosis?.let { readtypeDiagnosis = it.toInt() }
        options.output_rawtext?.let { output_rawtext = it.toInt() }
        options.blend_phoneme?.let { isBlendPhonemeEnable = isNonZero(it) }
      }
      // A fresh listener per call binds this call's uuid, so every event it delivers carries that
      // session id.
      val recordListener = RecordListenerImpl(uuid, this)
      engineManager.startRecord(
        recordSetting,
        recordListener
      )
      Promise.resolved()
    }

  /**
   * Returns a random version-4 UUID string, usable as the session id passed to startRecord.
   */
  override fun getUUID(): String = UUID.randomUUID().toString()

  companion object
}
