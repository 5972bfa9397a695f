// Stand-in for React Native's UI manager: the props that changed on a view.
package com.facebook.react.uimanager

import com.facebook.react.bridge.ReadableMap

class ReactStylesDiffMap(val backingMap: ReadableMap)
