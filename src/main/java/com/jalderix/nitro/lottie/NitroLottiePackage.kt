/*
 * Registers the Lottie view with React Native: it supplies a single view manager and no native
 * modules, and loading the class runs native initialization once through its companion.
 */
package com.jalderix.nitro.lottie

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.facebook.react.uimanager.ViewManager
import com.jalderix.nitro.lottie.views.HybridNitroLottieViewManager

class NitroLottiePackage : BaseReactPackage() {
    companion object {
        init {
            // Runs the module's native initialization once, when this class is loaded.
            NitroLottieOnLoad.initializeNative()
        }
    }

    /**
     * Null for every name, together with the empty module-info map below, means React finds no
     * native modules in this package.
     */
    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? = null

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return listOf(HybridNitroLottieViewManager())
    }

    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider = ReactModuleInfoProvider {
        HashMap()
    }
}
