// Stand-in for the Tencent AAI speech SDK: hears the recording behind a recognition.
package com.tencent.aai.listener;

import com.tencent.aai.model.AudioRecognizeRequest;

public interface AudioRecognizeStateListener {
  void onStartRecord(AudioRecognizeRequest request);

  void onStopRecord(AudioRecognizeRequest request);

  void onVoiceVolume(AudioRecognizeRequest request, int volume);

  void onNextAudioData(short[] audioData, int length);

  void onSilentDetectTimeOut();

  void onVoiceDb(float db);
}
