// Stand-in for the stkouyu speech evaluation SDK (a cloud evaluation engine; not served here): hears
// how the engine's init went.
package com.stkouyu.listener;

public interface OnInitEngineListener {
  void onStartInitEngine();

  void onInitEngineSuccess();

  void onInitEngineFailed(String msg);
}
