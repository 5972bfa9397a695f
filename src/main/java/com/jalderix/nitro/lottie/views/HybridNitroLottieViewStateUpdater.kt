/*
 * Writes a view's props from its React state in native code; updateProps is the Kotlin entry point
 * and only forwards to the external updateViewProps, which has no Kotlin body.
 */
package com.jalderix.nitro.lottie.views

import com.facebook.react.uimanager.StateWrapper
import com.jalderix.nitro.lottie.HybridNitroLottieViewSpec

/**
 * Helper to update the props of a [HybridNitroLottieViewSpec] from its [StateWrapper].
 */
@Suppress("KotlinJniMissingFunction")
abstract class HybridNitroLottieViewStateUpdater {
  companion object {
    @Suppress("JoinDeclarationAndAssignment")
    @JvmStatic
    external fun updateViewProps(view: HybridNitroLottieViewSpec, stateWrapper: StateWrapper)

    @JvmStatic
    fun updateProps(view: HybridNitroLottieViewSpec, stateWrapper: StateWrapper) {
      this.updateViewProps(view, stateWrapper)
    }
  }
}
