/*
 * Creates ScratchView instances for JS and registers the direct event named by
 * ScratchEvent.EVENT_NAME, so JS receives it through the onScratch prop.
 */
package com.obtalia

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

/**
 * Manages the scratch card view; JS hears each scratched point as onScratch.
 */
class ObtaLiaViewManager : SimpleViewManager<ScratchView>() {
  /**
   * Must match the native component name that JS requires.
   */
  override fun getName(): String = NAME

  override fun createViewInstance(reactContext: ThemedReactContext): ScratchView = ScratchView(reactContext)

  override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any> =
    mapOf(ScratchEvent.EVENT_NAME to mapOf("registrationName" to "onScratch"))

  companion object {
    const val NAME = "ObtaLiaView"
  }
}
