package com.jalderix.nitro.miaokegrpc

import B5.ReactModuleInfoProvider
import com.facebook.react.a_2
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import java.util.HashMap

class MiaokeGrpcModule : a_2() {
    companion object {
        /**
         * Runs once, when the class is first initialised. If the library is missing,
         * initialisation fails.
         */
        init {
            System.loadLibrary("miaokegrpc")
        }
    }

    /**
     * Returns no modules and an empty info map, so nothing is registered through these hooks.
     */
    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
        return null
    }

    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
        return ReactModuleInfoProvider {
            HashMap()
        }
    }
}
