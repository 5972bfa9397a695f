// Stand-in for the Tencent AAI speech SDK (a cloud speech-recognition service; not served here):
// the kinds of error found on the device.
package com.tencent.aai.exception

enum class ClientExceptionType(val code: Int, val message: String) {
  PARAMS_ERROR(-100, "invalid parameters"),
  AUDIO_RECORD_INIT_FAILED(-101, "audio record init failed"),
  AUDIO_RECORD_START_FAILED(-102, "audio record start failed"),
}
