// Stand-in for React Native's UI manager: finds the event dispatcher and the surface of a view.
package com.facebook.react.uimanager

import android.view.View
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.events.EventDispatcher

object UIManagerHelper {
  /**
   * Ignores reactTag and never returns null, unlike React Native's lookup.
   */
  @JvmStatic
  fun getEventDispatcherForReactTag(context: ReactContext, reactTag: Int): EventDispatcher? =
    EventDispatcher(context)

  @JvmStatic
  fun getSurfaceId(view: View): Int = (view.context as? ThemedReactContext)?.surfaceId ?: -1
}
