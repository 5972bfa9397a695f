// Stand-in for the iFlytek speech SDK: hears an evaluation as it goes.
package com.iflytek.cloud

import android.os.Bundle

interface EvaluatorListener {
  fun onVolumeChanged(volume: Int, data: ByteArray?)

  fun onBeginOfSpeech()

  fun onEndOfSpeech()

  fun onResult(result: EvaluatorResult?, isLast: Boolean)

  fun onError(error: SpeechError?)

  fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?)
}
