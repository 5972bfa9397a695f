/*
 * Exposes fixed values to JavaScript as the RTNConstants module, giving the distribution channel
 * read via AppChannel and an env value that is always prod.
 */
package com.syrirel.xktalk.constants

import channel.AppChannel

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.module.annotations.ReactModule

@ReactModule(name = RTNConstantsModule.NAME)
class RTNConstantsModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
  companion object {
    const val NAME = "RTNConstants"
    private const val DEFAULT_CHANNEL = "Official"
  }

  override fun getName() = NAME

  override fun getConstants(): Map<String, Any> {
    // Falls back to Official when AppChannel.read returns null.
    val channel = AppChannel.read(reactApplicationContext) ?: DEFAULT_CHANNEL
    return mapOf(
      "channel" to channel,
      "env" to "prod"
    )
  }
}
