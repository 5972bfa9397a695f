// Stand-in for the Tencent AAI speech SDK: one result of a recognition.
package com.tencent.aai.model

class AudioRecognizeResult(
  val code: Int,
  val message: String,
  val text: String,
  val voiceId: String,
  val seq: Int,
  val sliceType: Int,
  val resultJson: String,
)
