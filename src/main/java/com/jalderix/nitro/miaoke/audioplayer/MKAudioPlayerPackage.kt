/*
 * Registers no React modules, because getModule always returns null and the info provider returns
 * an empty map. Its only effect is the companion initializer, which loads the miaokeaudioplayer
 * native library when the class is initialized.
 */
package com.jalderix.nitro.miaoke.audioplayer

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfoProvider
import java.util.HashMap

/**
 * 音频播放器的 React 包
 * 加载时载入原生库 miaokeaudioplayer
 */
class MKAudioPlayerPackage : BaseReactPackage() {
	override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? = null

	override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
		return ReactModuleInfoProvider { HashMap() }
	}

	companion object {
		init {
			System.loadLibrary("miaokeaudioplayer")
		}
	}
}
