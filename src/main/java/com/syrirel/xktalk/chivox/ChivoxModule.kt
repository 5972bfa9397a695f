/*
 * Connects a speech evaluation engine from the aiengine SDK to React Native. setupEngine must run
 * first. It applies global settings, copies the provision and VAD files from assets into the
 * cache, and stores the engine once creation succeeds. startRecord checks the microphone
 * permission and the engine, then starts an evaluation. It forwards each SDK callback as a device
 * event tagged with the token id and resolves with that id. stopRecord and cancelRecord act on the
 * same stored engine, and invalidate destroys it. The companion extensions convert bridge maps and
 * arrays to JSON for the SDK config.
 */
package com.syrirel.xktalk.chivox

import aiengine.AudioInput
import aiengine.Engine
import aiengine.EngineSetting
import aiengine.EvalCallback
import aiengine.EvalResult
import aiengine.Recorder
import aiengine.Status

import android.Manifest
import android.content.pm.PackageManager

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import com.facebook.react.modules.core.DeviceEventManagerModule

import io.sentry.instrumentation.file.SentryFileOutputStream

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import utils.getBooleanOrNull
import utils.getStringOrNull

class ChivoxModule(val ctx: ReactApplicationContext) :
  ReactContextBaseJavaModule(ctx) {
  /**
   * Null until Engine.create reports success; every recording method reads it.
   */
  private var engine: Engine? = null
  private var listenerCount = 0
  override fun getName() = Companion.NAME

  @ReactMethod
  fun addListener(eventName: String) {
    listenerCount++
  }

  @ReactMethod
  fun removeListeners(count: Int) {
    listenerCount -= count
  }

  @ReactMethod
  fun getVersion(promise: Promise) {
    promise.resolve(Engine.sdkInfo.version)
  }

  override fun invalidate() {
    engine?.destroy()
    super.invalidate()
  }

  /**
   * The config receives absolutePath of the result, so each asset is stored as a real file under
   * cacheDir with the asset's own name.
   */
  @Throws(IOException::class)
  private fun fileFromAssets(fileName: String): File {
    val manager = ctx.assets
    val file = ctx.cacheDir.resolve(fileName)
    // Copies the asset into the cache once; later calls return the cached file without reading the
    // asset again. A failed copy closes both streams and leaves no partial file behind.
    if (!file.exists()) {
      try {
        manager.open(fileName).use { inputStream ->
          SentryFileOutputStream.Factory.create(FileOutputStream(file), file).use { inputStream.copyTo(it) }
        }
      } catch (e: IOException) {
        file.delete()
        throw e
      }
    }
    return file
  }

  /**
   * Sends events through the React Native device event emitter; callers pass a WritableMap built
   * per event.
   */
  private fun sendEvent(eventName: String, params: Any?) {
    ctx
      .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
      .emit(eventName, params)
  }

  @ReactMethod
  fun setupEngine(
    options: ReadableMap, globalConfig: ReadableMap, promise: Promise
  ) {
    // These run before the early return, so a repeat call still updates the user id and log flag
    // when an engine already exists.
    globalConfig.getStringOrNull("userId")?.let {
      EngineSetting.setUserId(it)
    }
    globalConfig.getBooleanOrNull("logUpEnable")?.let {
      EngineSetting.setLogUpEnable(it)
    }
    // The engine is created once; later calls resolve without reconfiguring it.
    if (engine != null) {
      promise.resolve(null)
      return
    }
    val globalObj = JSONObject()
    globalObj.apply {
      // Failures to put these fixed keys are only logged and do not stop setup.
      try {
        put("deviceIDEnable", 1)
        put("enableGetAndroidID", 1)
        put("enableGetAndroidImei", 0)
        put("enableGetAndroidBuildSerial ", 0)
      } catch (e: JSONException) {
        e.printStackTrace()
      }
    }
    Engine.Global.configure(ctx, globalObj)
    // The options are converted whole; the provision path below overwrites any "provision" key
    // sent from JS.
    val configObj = options.toJsonObject()
    try {
      // A failure here rejects and returns before engine creation is attempted.
      configObj.put("provision", fileFromAssets("aiengine.provision").absolutePath)
    } catch (e: IOException) {
      promise.reject(CHIVOX_ERROR, "Failed to copy provision file", e)
      return
    } catch (e: JSONException) {
      promise.reject(CHIVOX_ERROR, "Failed to set provision file", e)
      return
    }
    try {
      // The VAD resource is optional: if options has no "vad" object, getJSONObject throws, the
      // error is only logged, and the engine is created without a res path.
      configObj.getJSONObject("vad").put("res", fileFromAssets("vad.0.13.bin").absolutePath)
    } catch (e: Exception) {
      e.printStackTrace()
    }
    // The promise settles only in one of these callbacks; on success the engine is kept for start,
    // stop, cancel and invalidate.
    Engine.create(ctx, configObj, object : Engine.InitCallback {
      override fun onSuccess(engine: Engine) {
        this@ChivoxModule.engine = engine
        promise.resolve(null)
      }

      override fun onFailure(error: Status) {
        promise.reject(CHIVOX_ERROR, error.message, error.cause)
      }
    })
  }

  @ReactMethod
  fun startRecord(params: ReadableMap, promise: Promise) {
    // The permission is checked before the engine, so no evaluation starts without microphone
    // access.
    if (ctx.checkSelfPermission(Manifest.permission.RECORD_AUDIO)
      != PackageManager.PERMISSION_GRANTED
    ) {
      promise.reject(CHIVOX_ERROR, "RECORD_AUDIO permission not granted")
      return
    }
    val mAsrEngine = this.engine
    if (mAsrEngine == null) {
      promise.reject(CHIVOX_ERROR, "Engine not initialized")
      return
    }
    val paramsObj = params.toJsonObject()
    val audioParams = AudioInput.Options()
    // Sets 16 kHz audio with 2-byte samples, written to one fixed cache file path shared by every
    // recording.
    audioParams.settings.apply {
      sampleBytes = 2
      sampleRate = 16000
      outputFile = ctx.cacheDir.resolve("test.wav")
    }
    // start receives this builder, and its text is what the promise resolves with on success.
    val tokenId = StringBuilder()
    val recorder = Recorder.getInstance()
    // The listener is set again on every startRecord; it forwards only start and stop as
    // record_state events.
    recorder.setListener(object : Recorder.Listener {
      override fun onRecordStart() {
        sendEvent(RECORD_EVENT, Arguments.createMap().apply {
          putString("state", "start")
        })
      }

      override fun onRecordStop() {
        sendEvent(RECORD_EVENT, Arguments.createMap().apply {
          putString("state", "stop")
        })
      }
    })
    // Each callback emits one event carrying the token and result text; bin and eval results also
    // carry isLast and recFilePath, so JS can spot the final result for a token.
    val status = mAsrEngine.start(ctx, audioParams, tokenId, paramsObj, object : EvalCallback {
      override fun onSoundIntensity(token: String, result: EvalResult) {
        sendEvent(SOUND_INTENSITY_EVENT, Arguments.createMap().apply {
          putString("tokenId", token)
          putString("text", result.text())
        })
      }

      override fun onVad(token: String, result: EvalResult) {
        sendEvent(VAD_EVENT, Arguments.createMap().apply {
          putString("tokenId", token)
          putString("text", result.text())
        })
      }

      override fun onBinResult(token: String, result: EvalResult) {
        sendEvent(BIN_RESULT_EVENT, Arguments.createMap().apply {
          putString("tokenId", token)
          putString("text", result.text())
          putBoolean("isLast", result.isLast())
          putString("recFilePath", result.recFilePath())
        })
      }

      override fun onError(token: String, result: EvalResult) {
        sendEvent(ERROR_EVENT, Arguments.createMap().apply {
          putString("tokenId", token)
          putString("text", result.text())
        })
      }

      override fun onEvalResult(token: String, result: EvalResult) {
        sendEvent(EVAL_RESULT_EVENT, Arguments.createMap().apply {
          putString("tokenId", token)
          putString("text", result.text())
          putBoolean("isLast", result.isLast())
          putString("recFilePath", result.recFilePath())
        })
      }

      override fun onOther(token: String, result: EvalResult) {
        sendEvent(OTHER_EVENT, Arguments.createMap().apply {
          putString("tokenId", token)
          putString("text", result.text())
        })
      }
    })
    // A non-zero code means start failed; the SDK's message and cause are passed to JS.
    if (status.code != 0) {
      promise.reject(CHIVOX_ERROR, status.message, status.cause)
    } else {
      promise.resolve(tokenId.toString())
    }
  }

  @ReactMethod
  fun stopRecord(promise: Promise) {
    val engine = this.engine
    if (engine == null) {
      promise.reject(CHIVOX_ERROR, "Engine not initialized")
      return
    }
    val status = engine.stop()
    if (status.code != 0) {
      promise.reject(CHIVOX_ERROR, status.message, status.cause)
    } else {
      promise.resolve(null)
    }
  }

  @ReactMethod
  fun cancelRecord(promise: Promise) {
    // Resolves even when no engine exists, so calling it before setup does nothing.
    engine?.cancel()
    promise.resolve(null)
  }

  companion object {
    const val NAME = "Chivox"
    private const val CHIVOX_ERROR = "CHIVOX_ERROR"
    private const val SOUND_INTENSITY_EVENT = "sound_intensity"
    private const val VAD_EVENT = "vad"
    private const val BIN_RESULT_EVENT = "bin_result"
    private const val ERROR_EVENT = "error"
    private const val EVAL_RESULT_EVENT = "eval_result"
    private const val OTHER_EVENT = "other"
    private const val RECORD_EVENT = "record_state"

    @Throws(JSONException::class)
    fun ReadableArray.toJsonArray(): JSONArray {
      val jsonArray = JSONArray()
      for (i in 0 until size()) {
        when (getType(i)) {
          ReadableType.Boolean -> jsonArray.put(getBoolean(i))
          ReadableType.Number -> jsonArray.put(getDouble(i))
          ReadableType.String -> jsonArray.put(getString(i))
          ReadableType.Map -> {
            jsonArray.put(getMap(i).toJsonObject())
          }

          ReadableType.Array -> {
            jsonArray.put(getArray(i).toJsonArray())
          }

          else -> {}
        }
      }
      return jsonArray
    }

    /**
     * Numbers become doubles here too. Putting a null value into an org.json JSONObject removes
     * the key, so keys whose value is null are left out of the result.
     */
    fun ReadableMap.toJsonObject(): JSONObject {
      val jsonObject = JSONObject()
      val iterator = keySetIterator()
      while (iterator.hasNextKey()) {
        val key = iterator.nextKey()
        val value = getType(key)
        when (value) {
          ReadableType.Null -> jsonObject.put(key, null)
          ReadableType.Boolean -> jsonObject.put(key, getBoolean(key))
          ReadableType.Number -> jsonObject.put(key, getDouble(key))
          ReadableType.String -> jsonObject.put(key, getString(key))
          ReadableType.Map -> {
            jsonObject.put(key, getMap(key)?.toJsonObject())
          }

          ReadableType.Array -> {
            jsonObject.put(key, getArray(key)?.toJsonArray())
          }

          else -> {}
        }
      }
      return jsonObject
    }
  }
}
