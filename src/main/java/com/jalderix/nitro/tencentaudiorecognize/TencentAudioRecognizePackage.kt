/*
 * Declares a React Native package that registers no modules and reports an empty module list, so
 * loading the class is the part that matters.
 */
package com.jalderix.nitro.tencentaudiorecognize

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfoProvider

class TencentAudioRecognizePackage: BaseReactPackage() {
  override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? = null

  override fun getReactModuleInfoProvider(): ReactModuleInfoProvider = ReactModuleInfoProvider { HashMap() }

  companion object {
    /**
     * Runs when the package class is initialized: it loads the library, then calls the one-time
     * native setup, which is guarded against repeats.
     */
    init {
      System.loadLibrary("tencentaudiorecognize")
      tencentaudiorecognizeOnLoad.initializeNative()
    }
  }
}
