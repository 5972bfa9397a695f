// Stand-in for Nitro's core: the module that hands hybrid objects the application's React context.
package com.jalderix.nitro

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

class NitroModules(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
  init {
    applicationContext = reactContext
  }

  override fun getName(): String = NAME

  companion object {
    const val NAME = "NitroModules"

    @JvmStatic
    var applicationContext: ReactApplicationContext? = null
      private set
  }
}
