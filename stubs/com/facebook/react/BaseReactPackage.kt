// Stand-in for React Native: a package whose modules are listed by name and made on request.
package com.facebook.react

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.facebook.react.uimanager.ViewManager

abstract class BaseReactPackage : ReactPackage {
  abstract fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule?

  abstract fun getReactModuleInfoProvider(): ReactModuleInfoProvider

  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
    getReactModuleInfoProvider().getReactModuleInfos().keys.mapNotNull { getModule(it, reactContext) }

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
