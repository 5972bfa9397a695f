// Stand-in for React Native's UI manager: the context of views on one surface; its events reach the
// application's React context.
package com.facebook.react.uimanager

import android.content.Context
import com.facebook.react.bridge.JsEvent
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext

class ThemedReactContext(
  val reactApplicationContext: ReactApplicationContext,
  base: Context,
  val surfaceId: Int = -1,
) : ReactContext(base) {
  override val jsEvents: MutableList<JsEvent>
    get() = reactApplicationContext.jsEvents
}
