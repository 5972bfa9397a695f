// Stand-in for androidx.window's window metrics calculator (its library needs androidx.core, which
// is not on this build's class path): the bounds of an activity's window, read from the platform.
package androidx.window.layout

import android.app.Activity
import android.graphics.Rect

class WindowMetrics(val bounds: Rect)

class WindowMetricsCalculator private constructor() {
  /**
   * Needs API 30's currentWindowMetrics; the library also covers older versions.
   */
  fun computeCurrentWindowMetrics(activity: Activity): WindowMetrics =
    WindowMetrics(activity.windowManager.currentWindowMetrics.bounds)

  companion object {
    private val instance = WindowMetricsCalculator()

    @JvmStatic
    fun getOrCreate(): WindowMetricsCalculator = instance
  }
}
