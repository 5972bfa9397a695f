package com.jalderix.nitro.tencentaudiorecognize

import B5.ReactModuleInfoProvider
import com.facebook.react.a_2
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

class TencentAudioRecognizePackage: a_2() {
  override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? = null

  override fun getReactModuleInfoProvider(): ReactModuleInfoProvider = ReactModuleInfoProvider { HashMap() }

  companion object {
    /**
     * Runs once, when this class is first initialized, so the native library is loaded before any
     * instance exists.
     */
    init {
      System.loadLibrary("tencentaudiorecognize")
    }
  }
}
