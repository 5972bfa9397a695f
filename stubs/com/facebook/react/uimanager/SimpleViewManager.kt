// Stand-in for React Native's UI manager: a view manager for views without children.
package com.facebook.react.uimanager

import android.view.View

abstract class SimpleViewManager<T : View> : ViewManager<T, Any?>()
