package com.jalderix.nitro.miaoke.audiorecorder

import B5.a_2
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

/**
 * React package that loads the native `miaokeaudiorecorder` library and provides no modules.
 */
class AudioRecorderPackage : com.facebook.react.a_2() {
  companion object {
    init {
      System.loadLibrary("miaokeaudiorecorder")
    }
  }

  override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? =
    null

  override fun getReactModuleInfoProvider(): a_2 =
    a_2 { HashMap() }
}
