/*
 * Loads the tencentaudiorecognize native library at most once per process, using a flag in the
 * companion object to remember success.
 */
package com.jalderix.nitro.tencentaudiorecognize

import android.util.Log
import io.sentry.android.core.SentryLogcatAdapter

// Loads the native tencentaudiorecognize library once.
class tencentaudiorecognizeOnLoad {
  companion object {
    private const val TAG = "tencentaudiorecognizeOnLoad"
    /**
     * Set only after a successful load, so a failed attempt leaves it false and a later call tries
     * again.
     */
    private var didLoad = false

    @JvmStatic
    fun initializeNative() {
      if (didLoad) {
        // Prevent initializing and loading .so library more than once.
        return
      }
      try {
        Log.i(TAG, "Loading tencentaudiorecognize C++ library...")
        System.loadLibrary("tencentaudiorecognize")
        Log.i(TAG, "Successfully loaded tencentaudiorecognize C++ library!")
        didLoad = true
      } catch (e: Error) {
        SentryLogcatAdapter.e(TAG, "Failed to load tencentaudiorecognize C++ library! Is it properly installed and linked? " +
            "Is the name correct? (see `CMakeLists.txt`, at `add_library(...)`)", e)
        throw e
      }
    }
  }
}
