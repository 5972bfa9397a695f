// Stand-in for the Alibaba NUI speech SDK (a cloud speech-recognition service; not served here):
// its events, audio states and modes.
package com.alibaba.idst.nui

class Constants {
  enum class NuiEvent {
    EVENT_VAD_START,
    EVENT_VAD_END,
    EVENT_ASR_PARTIAL_RESULT,
    EVENT_ASR_RESULT,
    EVENT_ASR_ERROR,
    EVENT_MIC_ERROR,
    EVENT_TRANSCRIBER_COMPLETE,
  }

  enum class AudioState { STATE_OPEN, STATE_PAUSE, STATE_CLOSE }

  enum class NuiVprEvent { VPR_REGISTER, VPR_UNREGISTER }

  enum class LogLevel { LOG_LEVEL_NONE, LOG_LEVEL_ERROR, LOG_LEVEL_DEBUG }

  enum class VadMode { TYPE_P2T, TYPE_VAD }
}
