// Stand-in for the Alibaba NUI speech SDK (its engine is native and the recognizer is a cloud
// service). It needs init parameters with app_key, token and workspace. A dialog pulls audio from
// the callback in 20 ms frames, reports its loudness, a partial result every 200 ms and the final
// result when stopped; without the cloud recognizer, a result tells how much audio it heard.
package com.alibaba.idst.nui

import kotlin.concurrent.thread
import org.json.JSONException
import org.json.JSONObject

class NativeNui {
  private var callback: INativeNuiCallback? = null
  private var params = JSONObject()
  @Volatile private var dialog: Dialog? = null

  private class Dialog {
    @Volatile var ending: Boolean? = null
  }

  fun initialize(callback: INativeNuiCallback, parameters: String, level: Constants.LogLevel, saveLog: Boolean): Int {
    if (this.callback != null) return ALREADY_INITIALIZED
    val config = parse(parameters) ?: return INVALID_PARAMETERS
    if (listOf("app_key", "token", "workspace").any { config.optString(it).isEmpty() }) return INVALID_PARAMETERS
    // level and saveLog are ignored here, so no log is written, unlike the SDK.
    this.callback = callback
    return SUCCESS
  }

  fun setParams(parameters: String): Int {
    params = parse(parameters) ?: return INVALID_PARAMETERS
    return SUCCESS
  }

  fun startDialog(mode: Constants.VadMode, parameters: String): Int {
    val callback = callback ?: return NOT_INITIALIZED
    if (dialog != null) return DIALOG_RUNNING
    val current = Dialog().also { dialog = it }
    // Mode and parameters are ignored: no VAD events fire, and only stopDialog or cancelDialog
    // ends the dialog, whereas the SDK's TYPE_VAD mode ends it on silence.
    thread { listen(callback, current) }
    return SUCCESS
  }

  fun stopDialog(): Int = end(stop = true)

  fun cancelDialog(): Int = end(stop = false)

  private fun end(stop: Boolean): Int {
    val current = dialog ?: return NO_DIALOG
    current.ending = stop
    return SUCCESS
  }

  private fun listen(callback: INativeNuiCallback, current: Dialog) {
    callback.onNuiAudioStateChanged(Constants.AudioState.STATE_OPEN)
    val frame = ByteArray(FRAME_BYTES)
    var heardBytes = 0L
    var frames = 0
    while (current.ending == null) {
      val read = callback.onNuiNeedAudioData(frame, frame.size)
      if (read < 0) {
        callback.onNuiEventCallback(Constants.NuiEvent.EVENT_MIC_ERROR, MIC_ERROR, 0, null, null)
      } else {
        heardBytes += read
        callback.onNuiAudioRMSChanged(rms(frame, read))
        if (++frames % 10 == 0) {
          callback.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT, SUCCESS, 0, null, AsrResult(result(heardBytes), false))
        }
      }
      Thread.sleep(FRAME_MS)
    }
    if (current.ending == true) {
      callback.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_RESULT, SUCCESS, 0, null, AsrResult(result(heardBytes), true))
    }
    dialog = null
    callback.onNuiAudioStateChanged(Constants.AudioState.STATE_CLOSE)
  }

  private fun result(heardBytes: Long): String =
    JSONObject().put("payload", JSONObject().put("result", "").put("duration", heardBytes / 32)).put("params", params).toString()

  private fun rms(frame: ByteArray, length: Int): Float {
    var sum = 0.0
    val samples = length / 2
    for (i in 0 until samples) {
      val sample = ((frame[2 * i + 1].toInt() shl 8) or (frame[2 * i].toInt() and 0xff)).toShort().toDouble()
      sum += sample * sample
    }
    return if (samples == 0) 0f else Math.sqrt(sum / samples).toFloat()
  }

  private fun parse(json: String): JSONObject? = try {
    JSONObject(json)
  } catch (e: JSONException) {
    null
  }

  companion object {
    private const val SUCCESS = 0
    private const val INVALID_PARAMETERS = 240002
    private const val NOT_INITIALIZED = 240011
    private const val ALREADY_INITIALIZED = 240012
    private const val DIALOG_RUNNING = 240013
    private const val NO_DIALOG = 240014
    private const val MIC_ERROR = 240040
    private const val FRAME_BYTES = 640
    private const val FRAME_MS = 20L
  }
}
