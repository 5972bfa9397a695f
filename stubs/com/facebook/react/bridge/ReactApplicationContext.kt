// Stand-in for React Native's bridge: the application's React context, holding the registered
// native modules and view managers.
package com.facebook.react.bridge

import android.content.Context
import com.facebook.react.uimanager.ViewManager

open class ReactApplicationContext(context: Context) : ReactContext(context) {
  internal val viewManagers = LinkedHashMap<String, ViewManager<*, *>>()

  val nativeModuleNames: Set<String>
    get() = nativeModules.keys

  val viewManagerNames: Set<String>
    get() = viewManagers.keys

  fun getViewManager(name: String): ViewManager<*, *>? = viewManagers[name]
}
