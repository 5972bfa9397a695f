/*
 * React package whose class load pulls in the native "shanyan" library.
 */
package com.jalderix.nitro.shanyan

import com.facebook.react.TurboReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfoProvider

class ShanyanPackage : TurboReactPackage() {
  companion object {
    /**
     * Runs once when the companion is first touched, before any package method executes.
     */
    init {
      System.loadLibrary("shanyan")
    }
  }

  override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
    // Every name yields null, and the info provider below returns an empty map.
    return null
  }

  override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
    return ReactModuleInfoProvider { HashMap() }
  }
}
