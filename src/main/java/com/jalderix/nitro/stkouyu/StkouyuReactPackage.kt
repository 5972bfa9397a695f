/*
 * Registers a React Native package that contributes no modules of its own. Loading the class runs
 * the companion initializer, which loads the native stkouyu library.
 */
package com.jalderix.nitro.stkouyu

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

import java.util.HashMap

class StkouyuReactPackage : BaseReactPackage() {
  companion object {
    init {
        System.loadLibrary("stkouyu")
    }
  }

  /**
   * Returns null for every name, and the provider below returns an empty map, so React never
   * creates a module from this package.
   */
  override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? = null

  override fun getReactModuleInfoProvider(): ReactModuleInfoProvider =
    ReactModuleInfoProvider { HashMap<String, ReactModuleInfo>() }
}
