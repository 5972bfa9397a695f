// Stand-in for React Native's bridge: runs work on the main thread.
package com.facebook.react.bridge

import android.os.Handler
import android.os.Looper

object UiThreadUtil {
  private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

  @JvmStatic
  fun runOnUiThread(runnable: Runnable) {
    mainHandler.post(runnable)
  }
}
