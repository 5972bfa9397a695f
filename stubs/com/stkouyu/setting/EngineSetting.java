// Stand-in for the stkouyu speech evaluation SDK: the engine's settings.
package com.stkouyu.setting;

import android.content.Context;

import com.stkouyu.listener.OnInitEngineListener;

public class EngineSetting {
  private static EngineSetting instance;

  private String serverAddress = "wss://api.stkouyu.example";
  private int connectTimeout = 20;
  private int serverTimeout = 60;
  private int logLevel;
  private boolean vadEnabled;
  private OnInitEngineListener onInitEngineListener;

  public EngineSetting(Context context) {}

  public static synchronized EngineSetting getInstance(Context context) {
    if (instance == null) instance = new EngineSetting(context);
    return instance;
  }

  public String getServerAddress() { return serverAddress; }
  public void setServerAddress(String serverAddress) { this.serverAddress = serverAddress; }
  public int getConnectTimeout() { return connectTimeout; }
  public void setConnectTimeout(int connectTimeout) { this.connectTimeout = connectTimeout; }
  public int getServerTimeout() { return serverTimeout; }
  public void setServerTimeout(int serverTimeout) { this.serverTimeout = serverTimeout; }
  public int getLogLevel() { return logLevel; }
  public void setLogLevel(int logLevel) { this.logLevel = logLevel; }
  public boolean isVADEnabled() { return vadEnabled; }
  public void setVADEnabled(boolean vadEnabled) { this.vadEnabled = vadEnabled; }
  public OnInitEngineListener getOnInitEngineListener() { return onInitEngineListener; }
  public void setOnInitEngineListener(OnInitEngineListener listener) { this.onInitEngineListener = listener; }
}
