/*
 * Guards System.loadLibrary with a static flag, so calls after a successful load return at once.
 */
package com.jalderix.nitro.lottie

import android.util.Log
import io.sentry.android.core.SentryLogcatAdapter

// Loads the native nitrolottie library once.
class NitroLottieOnLoad {
  companion object {
    private const val TAG = "NitroLottieOnLoad"
    private var didLoad = false

    @JvmStatic
    fun initializeNative() {
      if (didLoad) {
        return
      }
      try {
        Log.i(TAG, "Loading nitrolottie C++ library...")
        System.loadLibrary("nitrolottie")
        // Set only after loadLibrary succeeds, so a failed load leaves it false and the next call
        // tries again.
        didLoad = true
      } catch (e: Error) {
        SentryLogcatAdapter.e(TAG, "Failed to load nitrolottie C++ library!", e)
        throw e
      }
    }
  }
}
