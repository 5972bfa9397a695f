/*
 * Creates the NitroLottieView Android view from a HybridLottieView and stores the hybrid object as
 * a tag on that view, so recycling and state updates can get from the view back to its hybrid
 * object.
 */
package com.jalderix.nitro.lottie.views

import tags.ViewTags
import com.jalderix.nitro.views.RecyclableView
import android.view.View
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.StateWrapper
import com.facebook.react.uimanager.ThemedReactContext
import com.jalderix.nitro.lottie.HybridLottieView

open class HybridNitroLottieViewManager: SimpleViewManager<View>() {

  /**
   * Recycling is set up only if HybridLottieView implements RecyclableView.
   */
  init {
    if (RecyclableView::class.java.isAssignableFrom(HybridLottieView::class.java)) {
      super.setupViewRecycling()
    }
  }

  override fun createViewInstance(reactContext: ThemedReactContext): View {
    val view = HybridLottieView(reactContext)
    val viewAsView = view.view
    viewAsView.setTag(ViewTags.hybridView, view)
    return viewAsView
  }

  override fun getName(): String = "NitroLottieView"

  override fun prepareToRecycleView(reactContext: ThemedReactContext, view: View): View? {
    super.prepareToRecycleView(reactContext, view)
    // A view without the tag is not recycled, and null is returned instead.
    val hybridView = view.getTag(ViewTags.hybridView) as? HybridLottieView
      ?: return null
    hybridView.recycle()
    return hybridView.view
  }

  override fun updateState(view: View, props: ReactStylesDiffMap, stateWrapper: StateWrapper): Any? {
    val hybridView = view.getTag(ViewTags.hybridView) as? HybridLottieView
    if (hybridView != null) {
      // The native prop write from stateWrapper is bracketed by beforeUpdate and afterUpdate, and
      // a view that lacks the tag throws instead of being skipped.
      hybridView.beforeUpdate()
      HybridNitroLottieViewStateUpdater.updateProps(hybridView, stateWrapper)
      hybridView.afterUpdate()
    } else {
      throw Error("Couldn't find view $view in local views table!")
    }
    return super.updateState(view, props, stateWrapper)
  }
}
