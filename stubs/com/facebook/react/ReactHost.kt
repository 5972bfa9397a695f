// Stand-in for React Native: the host that runs the app's React instance.
package com.facebook.react

import com.facebook.react.bridge.ReactContext

interface ReactHost {
  val currentReactContext: ReactContext?

  /** Builds the React context with every package's modules and view managers, once. */
  fun start()
}
