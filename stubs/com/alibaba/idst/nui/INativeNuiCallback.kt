// Stand-in for the Alibaba NUI speech SDK: what the SDK calls back while it listens.
package com.alibaba.idst.nui

interface INativeNuiCallback {
  fun onNuiEventCallback(event: Constants.NuiEvent, resultCode: Int, arg2: Int, kwsResult: KwsResult?, asrResult: AsrResult?)

  /** Fills buffer with up to len bytes of 16 kHz 16-bit mono audio; returns the count, or -1. */
  fun onNuiNeedAudioData(buffer: ByteArray, len: Int): Int

  fun onNuiAudioStateChanged(state: Constants.AudioState)

  fun onNuiAudioRMSChanged(rms: Float)

  fun onNuiVprEventCallback(event: Constants.NuiVprEvent)
}
