// Stand-in for React Native: loadReactNative loads the native runtime on a phone. That runtime is the
// host's native code, which a JVM can't load, so there is nothing to load here.
package com.facebook.react

import android.content.Context

object ReactNativeApplicationEntryPoint {
  @JvmStatic
  fun loadReactNative(context: Context) {}
}
