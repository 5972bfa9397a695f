// Stand-in for the Tencent AAI speech SDK: how a recognition treats the audio it reads.
package com.tencent.aai.model

class AudioRecognizeConfiguration private constructor(
  val sliceTime: Int,
  val silentDetectTimeOut: Boolean,
  val audioFlowSilenceTimeOut: Int,
  val silentDetectTimeOutAutoStop: Boolean,
) {
  class Builder {
    private var sliceTime = 40
    private var silentDetectTimeOut = false
    private var audioFlowSilenceTimeOut = 5000
    private var autoStop = false

    fun sliceTime(milliseconds: Int): Builder = apply { sliceTime = milliseconds }

    fun setSilentDetectTimeOut(enabled: Boolean): Builder = apply { silentDetectTimeOut = enabled }

    fun audioFlowSilenceTimeOut(milliseconds: Int): Builder = apply { audioFlowSilenceTimeOut = milliseconds }

    fun setSilentDetectTimeOutAutoStop(enabled: Boolean): Builder = apply { autoStop = enabled }

    fun build() = AudioRecognizeConfiguration(sliceTime, silentDetectTimeOut, audioFlowSilenceTimeOut, autoStop)
  }
}
