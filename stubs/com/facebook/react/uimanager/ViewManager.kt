// Stand-in for React Native's UI manager: makes native views for JavaScript's components, and keeps
// dropped views for reuse when the manager recycles them.
package com.facebook.react.uimanager

import android.view.View
import com.facebook.react.bridge.BaseJavaModule

abstract class ViewManager<T : View, C> : BaseJavaModule() {
  /**
   * One pool serves every surface here, whereas React Native keeps recycled views per surface id.
   */
  private var recycledViews: ArrayDeque<T>? = null

  protected abstract fun createViewInstance(reactContext: ThemedReactContext): T

  fun createView(reactTag: Int, reactContext: ThemedReactContext): T {
    val view = recycledViews?.removeLastOrNull() ?: createViewInstance(reactContext)
    view.id = reactTag
    return view
  }

  open fun updateState(view: T, props: ReactStylesDiffMap, stateWrapper: StateWrapper): Any? = null

  open fun getExportedCustomDirectEventTypeConstants(): Map<String, Any>? = null

  protected fun setupViewRecycling() {
    recycledViews = ArrayDeque()
  }

  protected open fun prepareToRecycleView(reactContext: ThemedReactContext, view: T): T? = view

  fun onDropViewInstance(view: T) {
    val pool = recycledViews ?: return
    prepareToRecycleView(view.context as ThemedReactContext, view)?.let { pool.addLast(it) }
  }
}
