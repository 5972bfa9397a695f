/*
 * Registers no React modules of its own; its one job is loading the miaokegrpc native library.
 */
package com.jalderix.nitro.miaokegrpc

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfoProvider
import java.util.HashMap

class MiaokeGrpcModule : BaseReactPackage() {
    companion object {
        /**
         * Runs when MiaokeGrpcModule is first initialized, so the library loads before any module
         * lookup.
         */
        init {
            System.loadLibrary("miaokegrpc")
        }
    }

    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
        // Returns null for every name, so no module is created here.
        return null
    }

    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
        return ReactModuleInfoProvider {
            HashMap()
        }
    }
}
