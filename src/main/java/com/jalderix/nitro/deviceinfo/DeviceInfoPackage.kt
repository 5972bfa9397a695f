/*
 * Registers the package with React Native but exposes no classic native modules, since none are
 * returned and the module info map is empty. Loading the class also loads the native deviceinfo
 * library.
 */
package com.jalderix.nitro.deviceinfo

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfoProvider

class DeviceInfoPackage : BaseReactPackage() {
    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? = null

    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider = ReactModuleInfoProvider { HashMap() }

    companion object {
        init {
            System.loadLibrary("deviceinfo")
        }
    }
}
