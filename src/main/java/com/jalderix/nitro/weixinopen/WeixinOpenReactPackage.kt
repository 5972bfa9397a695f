/*
 * React Native package that supplies no modules itself and loads the weixinopen native library
 * when the class is first initialized.
 */
package com.jalderix.nitro.weixinopen

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfoProvider

class WeixinOpenReactPackage : BaseReactPackage() {
  /**
   * Returns null for every name, so this lookup never creates a module.
   */
  override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
    return null
  }

  override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
    // The empty map means no module info is advertised.
    return ReactModuleInfoProvider { HashMap() }
  }

  companion object {
    /**
     * System.loadLibrary throws UnsatisfiedLinkError if the library is missing, and that error
     * then fails initialization of this class.
     */
    init {
      System.loadLibrary("weixinopen")
    }
  }
}
