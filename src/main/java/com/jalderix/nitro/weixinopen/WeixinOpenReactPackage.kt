package com.jalderix.nitro.weixinopen

import B5.ReactModuleInfoProvider
import com.facebook.react.K_2
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

class WeixinOpenReactPackage : K_2() {
  override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
    return null
  }

  override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
    return ReactModuleInfoProvider { HashMap() }
  }

  companion object {
    /**
     * Runs on first use of this class and loads weixinopen once; a missing library throws
     * UnsatisfiedLinkError.
     */
    init {
      System.loadLibrary("weixinopen")
    }
  }
}
