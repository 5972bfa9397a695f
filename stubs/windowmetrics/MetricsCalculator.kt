// Stand-in for androidx.window's window metrics calculator (not served here): the bounds of an
// activity's window, read from the platform.
package windowmetrics

import android.app.Activity
import android.graphics.Rect

class WindowMetrics(val bounds: Rect)

class MetricsCalculator private constructor() {
  fun computeCurrentMetrics(activity: Activity): WindowMetrics =
    WindowMetrics(activity.windowManager.currentWindowMetrics.bounds)

  companion object {
    private val instance = MetricsCalculator()

    @JvmStatic
    fun getOrCreate(): MetricsCalculator = instance
  }
}
