// Stand-in for Nitro's core: the package that registers NitroModules, which sets
// NitroModules.applicationContext when the host makes it.
package com.jalderix.nitro

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class NitroModulesPackage : BaseReactPackage() {
  override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? =
    if (name == NitroModules.NAME) NitroModules(reactContext) else null

  override fun getReactModuleInfoProvider(): ReactModuleInfoProvider = ReactModuleInfoProvider {
    mapOf(NitroModules.NAME to ReactModuleInfo(NitroModules.NAME, NitroModules::class.java.name, false, true, false, false))
  }
}
