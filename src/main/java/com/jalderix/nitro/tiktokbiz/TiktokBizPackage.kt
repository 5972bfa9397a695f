/*
 * Declares a React Native package with no modules and an empty module list; its companion
 * initializer loads the tiktokbiz native library when the class is initialized.
 */
package com.jalderix.nitro.tiktokbiz

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfoProvider

class TiktokBizPackage: BaseReactPackage() {
  override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? = null

  override fun getReactModuleInfoProvider(): ReactModuleInfoProvider = ReactModuleInfoProvider { HashMap() }

  companion object {
    init {
      System.loadLibrary("tiktokbiz")
    }
  }
}
