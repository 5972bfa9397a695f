// Stand-in for the stkouyu speech evaluation SDK: hears a recording and its evaluation.
package com.stkouyu.listener;

public interface OnRecorderListener {
  void onStart();

  void onTick(long ms, double percent);

  void onStartRecordFail(String msg);

  void onPause();

  void onRecording(int vadStatus, int soundIntensity);

  void onRecordEnd();

  void onScore(String result);
}
