/*
 * Registers as a React package that exposes no native modules; its companion object loads the
 * miaokeaudiorecorder native library when the class is first initialized.
 */
package com.jalderix.nitro.miaoke.audiorecorder

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfoProvider

/**
 * React package that loads the native `miaokeaudiorecorder` library and provides no modules.
 */
class AudioRecorderPackage : BaseReactPackage() {
  companion object {
    init {
      System.loadLibrary("miaokeaudiorecorder")
    }
  }

  /**
   * Returns null for every name, so no module is ever created.
   */
  override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? =
    null

  override fun getReactModuleInfoProvider(): ReactModuleInfoProvider =
    ReactModuleInfoProvider { HashMap() }
}
