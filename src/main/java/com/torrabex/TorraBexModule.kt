/*
 * Connects a streaming speech-recognition client to React Native JavaScript. startRTRecognizer
 * checks the credentials in a config map, builds a client, a configuration and a request, and then
 * starts recognition on a new thread. Progress, results, errors and volume all go out as one
 * device event, RealTimeEvent, whose "type" field names the kind; events are dropped while no
 * JavaScript listener is registered. Only one client is kept in aaiClient: a new start cancels and
 * releases the previous one, and stop, cancel and invalidate act on the current one. When saving
 * is on, samples are written on a single-thread executor to a PCM file, which is turned into WAV
 * when recording stops.
 */
package com.torrabex

import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.tencent.aai.AAIClient
import com.tencent.aai.audio.data.AudioRecordDataSource
import com.tencent.aai.audio.data.PcmAudioDataSource
import com.tencent.aai.audio.utils.WavCache
import com.tencent.aai.exception.ClientException
import com.tencent.aai.exception.ServerException
import com.tencent.aai.listener.AudioRecognizeResultListener
import com.tencent.aai.listener.AudioRecognizeStateListener
import com.tencent.aai.model.AudioRecognizeConfiguration
import com.tencent.aai.model.AudioRecognizeRequest
import com.tencent.aai.model.AudioRecognizeResult
import java.io.DataOutputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class TorraBexModule(private val reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {
  companion object {
    const val NAME = "TorraBex"
    const val REAL_TIME_EVENT = "RealTimeEvent"
  }

  /**
   * Holds the current client; each successful start replaces it, and it is released by the next
   * start or by invalidate.
   */
  private var aaiClient: AAIClient? = null
  /**
   * addListener and removeListeners change this count, and sendEvent drops every event while it is
   * 0.
   */
  private var listenerCount = 0
  /**
   * Only a config that holds shouldSaveAsFile sets this, so a start without that key keeps the
   * value from the previous start.
   */
  private var isSaveAudioRecordFiles = false

  /**
   * Emits through the device event emitter, but returns without emitting when listenerCount is 0.
   */
  private fun sendEvent(reactContext: ReactContext, eventName: String, map: WritableMap) {
    if (listenerCount == 0) {
      return
    }

    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
      .emit(eventName, map)
  }

  /**
   * Writes the kind into the "type" key of the given map, overwriting any "type" already there,
   * and sends it under the single name RealTimeEvent.
   */
  private fun sendRealTimeEvent(eventType: String, map: WritableMap = Arguments.createMap()) {
    map.putString("type", eventType)
    sendEvent(reactContext, REAL_TIME_EVENT, map)
  }

  override fun getName(): String {
    return NAME
  }

  /**
   * Releases the current client when React tears down the module; the field keeps the released
   * reference.
   */
  override fun invalidate() {
    super.invalidate()
    if (aaiClient !== null) {
      aaiClient!!.release();
    }
  }


  /**
   * Counterpart of addListener. It subtracts the whole count in one step.
   */
  @ReactMethod
  fun removeListeners(count: Int) {
    listenerCount -= count
  }

  /**
   * The event name is not checked, so each call counts toward the total whatever name it carries.
   */
  @ReactMethod
  fun addListener(eventName: String?) {
    listenerCount += 1
  }

  /**
   * Checks appId, secretId, secretKey and token in that order and rejects on the first one that is
   * null, before any existing client is touched.
   */
  @ReactMethod
  fun startRTRecognizer(
    config: ReadableMap,
    promise: Promise
  ) {
    val appId = ReadableMapReader.getString(config, "appId");
    if (appId == null) {
      promise.reject(null, "appId is required")
      return
    }
    // A missing projectId becomes 0 rather than a rejection.
    val projectId = ReadableMapReader.getInt(config, "projectId");
    val projectIdNum = projectId ?: 0;
    val secretId = ReadableMapReader.getString(config, "secretId");
    if (secretId == null) {
      promise.reject(null, "secretId is required")
      return
    }
    val secretKey = ReadableMapReader.getString(config, "secretKey");
    if (secretKey == null) {
      promise.reject(null, "secretKey is required")
      return
    }
    val token = ReadableMapReader.getString(config, "token");
    if (token == null) {
      promise.reject(null, "token is required")
      return
    }

    // The running recognition is cancelled and the old client released before the new one
    // replaces it.
    if (aaiClient != null) {
      Log.d(NAME, "cancel previous audio recognize")
      aaiClient!!.cancelAudioRecognize();
      aaiClient!!.release();
    }

    val client = try {
      Log.d(NAME, "create new audio recognize client")
      // appId arrives as a string and must parse as an Int. A ClientException or an appId that
      // is not a number is turned into a promise rejection.
      AAIClient(reactContext, appId.toInt(), projectIdNum, secretId, secretKey, token);
    } catch (e: ClientException) {
      promise.reject(e.code.toString(), e.message, e.cause)
      return
    } catch (e: NumberFormatException) {
      promise.reject(null, e.message, e)
      return
    }
    // Stored before the request is built, so stopRTRecognizer and cancelRTRecognizer reach this
    // client even while the start is still in progress.
    aaiClient = client

    var configurationBuilder = AudioRecognizeConfiguration.Builder();
    var requestBuilder = AudioRecognizeRequest.Builder();

    // Each config key is matched once. Keys with no branch, such as the credentials and enableAEC,
    // are ignored. Values are read with the map's typed getters, so a noiseThreshold of 0.5
    // arrives as a double and is narrowed to 0.5f.
    val keyIterator = config.keySetIterator()
    while (keyIterator.hasNextKey()) {
      val key = keyIterator.nextKey()
      when (key) {
        "silenceDetectTimeout" -> configurationBuilder.audioFlowSilenceTimeOut(config.getInt(key))
        "sliceTime" -> configurationBuilder.sliceTime(config.getInt(key))
        "detectSilence" -> configurationBuilder.setSilentDetectTimeOut(config.getBoolean(key))
        "stopRecognizeOnSilenceDetected" -> configurationBuilder.setSilentDetectTimeOutAutoStop(
          config.getBoolean(key)
        )

        "engineType" -> requestBuilder.setEngineModelType(config.getString(key))
        "hotwordId" -> requestBuilder.setHotWordId(config.getString(key))
        "customizationId" -> requestBuilder.setCustomizationId(config.getString(key))
        "filterModal" -> requestBuilder.setFilterModal(config.getInt(key))
        "filterPunc" -> requestBuilder.setFilterPunc(config.getInt(key))
        "needvad" -> requestBuilder.setNeedvad(config.getInt(key))
        "vadSilenceTime" -> requestBuilder.setVadSilenceTime(config.getInt(key))
        "noiseThreshold" -> requestBuilder.setNoiseThreshold(config.getDouble(key).toFloat())
        "convertNumMode" -> requestBuilder.setConvert_num_mode(config.getInt(key))
        "wordInfo" -> requestBuilder.setWordInfo(config.getInt(key))
        "maxSpeakTime" -> requestBuilder.setMaxSpeakTime(config.getInt(key))
        "filterDirty" -> requestBuilder.setFilterDirty(config.getInt(key))

        "shouldSaveAsFile" -> isSaveAudioRecordFiles = config.getBoolean(key)
      }
    }

    // Defaults to false when enableAEC is absent. When true, AecAudioDataSource is built with the
    // save flag and enableAec(true); otherwise AudioRecordDataSource gets the same flag.
    val enableAec = ReadableMapReader.getBoolean(config, "enableAEC") ?: false
    val pcmDataSource: PcmAudioDataSource = if (enableAec) {
      var aecAudioDataSource = AecAudioDataSource(isSaveAudioRecordFiles, reactContext);
      aecAudioDataSource.enableAec(true);
      aecAudioDataSource
    } else {
      AudioRecordDataSource(isSaveAudioRecordFiles)
    }

    // Set on the builder before build(), so the built request carries this source.
    requestBuilder.pcmAudioDataSource = pcmDataSource;

    val configuration = configurationBuilder.build()
    val request = requestBuilder.build()
    val resultListener: AudioRecognizeResultListener =
      object : AudioRecognizeResultListener {
        //音频识别成功获取到最终结果的回调
        override fun onSuccess(request: AudioRecognizeRequest, result: String) {
          // The final event carries the request id and the whole text in "result".
          sendRealTimeEvent("finish", Arguments.createMap().apply {
            putInt("requestId", request.requestId)
            putString("result", result)
          })
        }

        //分片成功获取结果回调接口
        override fun onSliceSuccess(
          request: AudioRecognizeRequest,
          result: AudioRecognizeResult,
          seq: Int
        ) {
          sendRealTimeEvent("sliceRecognize", Arguments.createMap().apply {
            putInt("requestId", request.requestId)
            putInt("serverCode", result.code)
            putString("serverMessage", result.message)
            putString("text", result.text)
            putString("voiceId", result.voiceId)
            putInt("seq", result.seq)
            putInt("sliceType", result.sliceType)
          })
        }

        // Sends the same fields as the slice event; only the type string differs, so JavaScript
        // tells the two apart by type.
        override fun onSegmentSuccess(
          request: AudioRecognizeRequest,
          result: AudioRecognizeResult,
          seq: Int
        ) {
          sendRealTimeEvent("segmentSuccessRecognize", Arguments.createMap().apply {
            putInt("requestId", request.requestId)
            putInt("serverCode", result.code)
            putString("serverMessage", result.message)
            putString("text", result.text)
            putString("voiceId", result.voiceId)
            putInt("seq", result.seq)
            putInt("sliceType", result.sliceType)
          })
        }

        //失败回调接口
        override fun onFailure(
          request: AudioRecognizeRequest,
          clientException: ClientException?,
          serverException: ServerException?,
          response: String?
        ) {
          // Either exception may be null, so client fields and server fields are each added only
          // when that exception is present; when both are null the event holds just the request
          // id.
          sendRealTimeEvent("error", Arguments.createMap().apply {
            putInt("requestId", request.requestId)
            if (clientException != null) {
              putInt("clientCode", clientException.code) //错误码
              putString("clientMessage", clientException.message) //错误信息
            }
            if (serverException != null) {
              // Code and message are cut from the exception's toString text: "...code=4002,
              // message=bad" gives "4002" and "bad". If "code=" is absent, substringAfter returns
              // the whole string, so the code becomes everything before the first comma.
              val errorStr = serverException.toString()
              //服务错误码
              val serverErrorCode = errorStr.substringAfter("code=").substringBefore(",")
              val serverErrorMessage = errorStr.substringAfter("message=")
              putString("serverCode", serverErrorCode)
              putString("serverMessage", serverErrorMessage)
            }
          })
        }
      }

    val stateListener: AudioRecognizeStateListener = object : AudioRecognizeStateListener {
      // These fields live in this listener object, so each start has its own stream, file name and
      // executor.
      private var pcmOutputStream: DataOutputStream? = null
      private var pcmFileName: String? = null
      private var cacheDirPath: String? = null
      // A single thread keeps writes in arrival order and runs the close only after every write
      // queued before it.
      private var saveExecutor: ExecutorService? = null

      //录音数据回调
      override fun onNextAudioData(samples: ShortArray?, length: Int) {
        // Samples are handed to the executor rather than written here. If onStartRecord has not
        // created it yet, the null-safe call skips them.
        if (isSaveAudioRecordFiles) {
          saveExecutor?.execute(Runnable {
            WavCache.savePcmData(pcmOutputStream, samples, length)
          })
        }
      }

      //静音检测到达超时回调接口
      override fun onSilentDetectTimeOut() {
        // Uses the request built in startRTRecognizer, because this callback receives none.
        sendRealTimeEvent("silentDetectTimeOut", Arguments.createMap().apply {
          putInt("requestId", request.requestId)
        })
      }

      //开始录音回调接口
      override fun onStartRecord(request: AudioRecognizeRequest) {
        sendRealTimeEvent("startRecord", Arguments.createMap().apply {
          putInt("requestId", request.requestId)
        })

        if (isSaveAudioRecordFiles) {
          if (saveExecutor === null) {
            saveExecutor = Executors.newSingleThreadExecutor()
          }
          // The file is <cacheDir>/tencent_audio_sdk_cache/recordaudio.pcm, the same fixed name on
          // every start.
          cacheDirPath = reactContext.cacheDir.getAbsolutePath() + "/tencent_audio_sdk_cache"
          pcmFileName = "recordaudio.pcm"
          pcmOutputStream = WavCache.creatPmcFileByPath(cacheDirPath, pcmFileName)
        }
      }

      //音量大小回调接口，未使用
      override fun onVoiceVolume(request: AudioRecognizeRequest, volume: Int) {
      }

      //停止录音回调接口
      override fun onStopRecord(request: AudioRecognizeRequest) {
        sendRealTimeEvent("stopRecord", Arguments.createMap().apply {
          putInt("requestId", request.requestId)
        })

        // Close, conversion and the event are queued behind any pending writes, so the stream is
        // closed only after those writes finish.
        if (isSaveAudioRecordFiles) {
          saveExecutor?.execute(Runnable {
            WavCache.closeDataOutputStream(pcmOutputStream)
            WavCache.makePCMFileToWAVFile(cacheDirPath, pcmFileName)
            // The path is derived by swapping the extension: recordaudio.pcm gives
            // <cacheDir>/tencent_audio_sdk_cache/recordaudio.wav. The event is sent from the
            // executor thread after the conversion.
            val fileName = cacheDirPath + "/" + pcmFileName!!.replace(".pcm", ".wav")
            sendRealTimeEvent("saveAudioData", Arguments.createMap().apply {
              putInt("requestId", request.requestId)
              putString("audioFilePath", fileName)
            })
          })
          // The queued close still runs; the thread ends after it.
          saveExecutor?.shutdown()
        }
      }

      //检测到的DB值回调接口
      override fun onVoiceDb(volume: Float) {
        // The float is widened because WritableMap offers putDouble but no float setter.
        sendRealTimeEvent("updateVolumeDB", Arguments.createMap().apply {
          putInt("requestId", request.requestId)
          putDouble("volume", volume.toDouble())
        })
      }
    }

    // startAudioRecognize runs off the bridge thread. The promise resolves with the request id
    // only after that call returns.
    Thread{
      client.startAudioRecognize(request, resultListener, stateListener, configuration)
      promise.resolve(request.requestId)
    }.start()

  }

  /**
   * Stops through the current client; does nothing if no start has created one.
   */
  @ReactMethod
  fun stopRTRecognizer() {
    aaiClient?.stopAudioRecognize()
  }

  /**
   * Cancels through the current client; does nothing if no start has created one.
   */
  @ReactMethod
  fun cancelRTRecognizer() {
    aaiClient?.cancelAudioRecognize()
  }
}
