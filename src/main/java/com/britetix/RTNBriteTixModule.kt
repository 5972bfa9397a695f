/*
 * A React Native bridge to the NativeNui speech engine that captures microphone audio and streams
 * results to JavaScript. prepareSDK builds a recorder and initializes the engine with a JSON
 * config merged from JS options and device paths. startListening and stopListening run dialog
 * calls on a background handler thread. The engine then drives the recorder through its callbacks:
 * opening audio starts a new PCM file in the cache, each audio request reads from the recorder and
 * copies the bytes into that file, and events go to JS as "NuiEvent". prepareSDK must run first,
 * because the callbacks dereference the recorder with !!.
 */
package com.britetix

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.HandlerThread
import android.provider.Settings
import android.util.Log
import com.alibaba.idst.nui.AsrResult
import com.alibaba.idst.nui.CommonUtils
import com.alibaba.idst.nui.Constants
import com.alibaba.idst.nui.INativeNuiCallback
import com.alibaba.idst.nui.KwsResult
import com.alibaba.idst.nui.NativeNui
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import com.facebook.react.bridge.WritableMap
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.modules.core.DeviceEventManagerModule
import io.sentry.android.core.SentryLogcatAdapter
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileOutputStream
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@ReactModule(name = RTNBriteTixModule.NAME)
class RTNBriteTixModule(private val mContext: ReactApplicationContext) : ReactContextBaseJavaModule(mContext), INativeNuiCallback {
  /**
   * Only addListener and removeListeners change this count.
   */
  private var listenerCount = 0
  /**
   * Becomes true only when initialize returns exactly 0, and it gates startListening and
   * stopListening. The 240012 path in initNui leaves it unchanged.
   */
  private var mInit = false
  /**
   * Created and started in init, so dialog calls run on their own looper rather than on the bridge
   * thread.
   */
  private val mHandlerThread: HandlerThread
  private val mHandler: Handler
  private var nui_instance = NativeNui()
  private var mAudioRecorder: AudioRecord? = null
  /**
   * The stream and file for the current capture are replaced on each STATE_OPEN, and the file path
   * is reported with final results.
   */
  private var mOutputStream: FileOutputStream? = null
  private var mOutputFile: File? = null


  companion object {
    const val NAME = "RTNBriteTix"
    /**
     * At 16 kHz mono 16-bit, 640 bytes holds 320 samples, which is 20 ms of audio.
     */
    const val WAVE_FRAME_SIZE = 640
    const val SAMPLE_RATE = 16000

    /**
     * Converts recursively, and every number becomes a double. Null elements are skipped rather
     * than stored, so [1, null, "a"] becomes [1.0, "a"] and later indices shift.
     */
    fun ReadableArray.toJsonArray(): JSONArray {
      val output = JSONArray()

      for (i in 0 until this.size()) {
        when (this.getType(i)) {
          ReadableType.Null -> Unit
          ReadableType.Boolean -> output.put(this.getBoolean(i))
          ReadableType.Number -> output.put(this.getDouble(i))
          ReadableType.String -> output.put(this.getString(i))
          ReadableType.Map -> output.put(this.getMap(i)?.toJsonObject())
          ReadableType.Array -> output.put(this.getArray(i)?.toJsonArray())
        }
      }

      return output
    }

    /**
     * Under org.json, put(key, null) removes the key, so null entries from JS are absent from the
     * result.
     */
    fun ReadableMap.toJsonObject(): JSONObject {
      val output = JSONObject()
      val iterator = this.keySetIterator()

      while (iterator.hasNextKey()) {
        val key = iterator.nextKey()
        when (this.getType(key)) {
          ReadableType.Null -> output.put(key, null)
          ReadableType.Boolean -> output.put(key, this.getBoolean(key))
          ReadableType.Number -> output.put(key, this.getDouble(key))
          ReadableType.String -> output.put(key, this.getString(key))
          ReadableType.Map -> output.put(key, this.getMap(key)?.toJsonObject())
          ReadableType.Array -> output.put(key, this.getArray(key)?.toJsonArray())
        }
      }

      return output
    }
  }


  init {
    mHandlerThread = HandlerThread("process_thread")
    mHandlerThread.start()
    mHandler = Handler(mHandlerThread.looper)
  }

  override fun getName(): String {
    return NAME
  }

  /**
   * Returns "" if the asset copy fails or JSON building throws, and that empty string is still
   * passed to initialize. The device_id, workspace and debug_path values are added after the JS
   * options, so they override any keys of the same name.
   */
  private fun genInitParams(map: ReadableMap): String {
    var result = ""
    try {
      val config = map.toJsonObject()


      config.put(
        "device_id",
        Settings.Secure.getString(mContext.contentResolver, Settings.Secure.ANDROID_ID))

      if (!CommonUtils.copyAssetsData(mContext)) {
        SentryLogcatAdapter.e(NAME, "copy assets data failed")
        return result
      }

      Log.i(NAME, "copy assets data success")

      config.put("workspace", CommonUtils.getModelPath(mContext))
      config.put("debug_path", mContext.cacheDir.absolutePath + "/nui")
      result = config.toString()
    } catch (e: JSONException) {
      SentryLogcatAdapter.e(NAME, "genInitParams error:" + e.message)
    }

    Log.i(NAME, "InsideUserContext:$result")
    return result
  }


  /**
   * A return of 0 or 240012 moves on to setParams, and its code becomes the result. Any other code
   * is returned unchanged, and setParams is skipped.
   */
  private fun initNui(map: ReadableMap, workParams: String): Int {
    val str = genInitParams(map)
    val ret = nui_instance.initialize(
      this, str, Constants.LogLevel.LOG_LEVEL_NONE, true
    )
    Log.i(NAME, "initialize ret:$ret")
    if (ret == 0) {
      mInit = true
    }
    if (ret == 0 || ret == 240012) {
      return nui_instance.setParams(workParams)
    } else {
      SentryLogcatAdapter.e(NAME, "initialize failed ret:$ret")
      return ret
    }
  }

  private fun sendEvent(eventName: String, params: WritableMap) {
    mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(eventName, params)
  }


  @ReactMethod
  fun addListener(eventName: String) {
    listenerCount += 1
  }

  @ReactMethod
  fun removeListeners(count: Int) {
    listenerCount -= count
  }


  /**
   * nuiEvent is the enum ordinal, so JS must match the order of Constants.NuiEvent. On a mic error
   * the recorder is stopped and restarted in place. Final results carry the path of the current
   * PCM file.
   */
  override fun onNuiEventCallback(
    event: Constants.NuiEvent,
    resultCode: Int,
    arg2: Int,
    kwsResult: KwsResult?,
    asrResult: AsrResult?
  ) {
    Log.i(NAME, "event=$event")
    val params = Arguments.createMap()
    params.putInt("nuiEvent", event.ordinal)
    params.putInt("retCode", resultCode)
    when (event) {
      Constants.NuiEvent.EVENT_MIC_ERROR -> {
        if (mAudioRecorder != null) {
          Log.i(NAME, "MIC_ERROR, restart audio recorder")
          mAudioRecorder!!.stop()
          mAudioRecorder!!.startRecording()
        }
      }

      Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT -> {}
      Constants.NuiEvent.EVENT_ASR_RESULT,
      Constants.NuiEvent.EVENT_TRANSCRIBER_COMPLETE -> {
        mOutputFile?.let { file ->
          params.putString("filePath", file.absolutePath)
        }
      }

      else -> {}
    }
    // The recognized text and the finish flag are added for any event that supplies an asrResult,
    // including partial results.
    if (asrResult != null) {
      params.putString("asrResult", asrResult.asrResult)
      params.putBoolean("ifFinish", asrResult.finish)
    }
    sendEvent("NuiEvent", params)
  }

  /**
   * These states are triggered by the engine itself, not by JS calls.
   */
  override fun onNuiAudioStateChanged(state: Constants.AudioState) {
    Log.i(NAME, "onNuiAudioStateChanged")
    when (state) {
      Constants.AudioState.STATE_OPEN -> {
        Log.i(NAME, "audio recorder start")
        mAudioRecorder!!.startRecording()

        val timestamp = System.currentTimeMillis()
        // The previous stream is closed before it is replaced. The file name uses epoch
        // milliseconds to keep captures distinct.
        mOutputStream?.close()
        mOutputFile = File(mContext.cacheDir, "record_temp_${timestamp}.pcm")
        mOutputStream = SentryFileOutputStream.Factory.create(FileOutputStream(mOutputFile), mOutputFile)

        Log.i(NAME, "audio recorder start done")
      }

      Constants.AudioState.STATE_CLOSE -> {
        Log.i(NAME, "audio recorder close")
        mOutputStream?.close()
        // A released AudioRecord is no longer initialized, so later audio requests fail in
        // onNuiNeedAudioData until prepareSDK creates a new recorder.
        mAudioRecorder!!.release()
      }

      Constants.AudioState.STATE_PAUSE -> {
        Log.i(NAME, "audio recorder pause")
        mAudioRecorder!!.stop()
      }
    }
  }

  override fun onNuiAudioRMSChanged(rms: Float) {
  }

  override fun onNuiVprEventCallback(event: Constants.NuiVprEvent) {
    Log.i(NAME, "onNuiVprEventCallback event $event")
  }

  /**
   * The engine pulls audio through this method. It returns the byte count from read, or a negative
   * error code. Only positive counts are also written to the PCM file, so the file holds exactly
   * the bytes given to the engine.
   */
  override fun onNuiNeedAudioData(buffer: ByteArray, len: Int): Int {
    if (mAudioRecorder!!.state != AudioRecord.STATE_INITIALIZED) {
      SentryLogcatAdapter.e(NAME, "audio recorder not init")
      return -1
    }
    var audioData = mAudioRecorder!!.read(buffer, 0, len)
    if (audioData > 0) mOutputStream?.write(buffer, 0, audioData)

    return audioData
  }


  @ReactMethod
  @SuppressLint("MissingPermission")
  fun prepareSDK(options: ReadableMap, workParams: String, promise: Promise) {
    // A new recorder is created on every call, with a 2560-byte buffer: four 20 ms frames, or 80
    // ms. The previous one is released first.
    mAudioRecorder?.release()
    mAudioRecorder = AudioRecord(
      MediaRecorder.AudioSource.DEFAULT,
      SAMPLE_RATE,
      AudioFormat.CHANNEL_IN_MONO,
      AudioFormat.ENCODING_PCM_16BIT,
      WAVE_FRAME_SIZE * 4
    )

    // The promise always resolves with the numeric code, even on failure, so JS must check it for
    // 0.
    val result = initNui(options, workParams)
    promise.resolve(result)
  }

  @ReactMethod
  fun startListening(promise: Promise) {
    if (!mInit) {
      promise.reject(NAME, "not init")
      return
    }
    // The promise is settled on the handler thread after startDialog returns. TYPE_P2T means the
    // dialog ends when stopListening is called.
    mHandler.post {
      val result = nui_instance.startDialog(Constants.VadMode.TYPE_P2T, "")
      Log.i(NAME, "startDialog ret:$result")
      promise.resolve(result)
    }
  }

  @ReactMethod
  fun stopListening(cancel: Boolean, promise: Promise) {
    if (!mInit) {
      promise.reject(NAME, "not init")
      return
    }
    mHandler.post {
      // cancelDialog is used when cancel is true and stopDialog otherwise. Either way, the
      // engine's return code resolves the promise.
      val result = if (cancel) {
        nui_instance.cancelDialog()
      } else {
        nui_instance.stopDialog()
      }
      Log.i(NAME, "stopDialog ret:$result")
      promise.resolve(result)
    }
  }
}
