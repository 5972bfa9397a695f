// Stand-in for React Native: the default ReactHost, which makes the React context from the packages
// it is handed, and initializes Fresco, React Native's image library, as React Native does.
package com.facebook.react.defaults

import android.content.Context
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.react.ReactHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext

object DefaultReactHost {
  @JvmStatic
  fun getDefaultReactHost(context: Context, packageList: List<ReactPackage>): ReactHost =
    object : ReactHost {
      override var currentReactContext: ReactContext? = null

      // Loads no JavaScript bundle and returns nothing, unlike React Native's start, which loads
      // the bundle and returns a task.
      override fun start() {
        if (currentReactContext != null) return
        Fresco.initialize(context)
        val reactContext = ReactApplicationContext(context)
        for (reactPackage in packageList) {
          reactPackage.createNativeModules(reactContext).forEach { reactContext.nativeModules[it.name] = it }
          reactPackage.createViewManagers(reactContext).forEach { reactContext.viewManagers[it.getName()] = it }
        }
        currentReactContext = reactContext
      }
    }
}
