/*
 * Hosts the React Native app and locks it to portrait while the window is compact in either
 * dimension, otherwise letting the user rotate freely. The size check runs once in onCreate and
 * again whenever an empty View added to the content root receives a configuration change, so
 * rotation, split-screen or resizing re-evaluates the lock.
 */
package com.syrirel.xktalk

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.window.core.layout.WindowHeightSizeClass
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.WindowWidthSizeClass
import androidx.window.layout.WindowMetricsCalculator

import app.MainActivityDelegate
import com.facebook.react.ReactActivity
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint

class MainActivity : ReactActivity() {
  fun isNarrowScreen(): Boolean {
    val currentBounds = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this)
    // Pixels are divided by density to give dp, the unit size classes expect; for example 1080 px
    // wide at density 2.75 is about 393 dp, which counts as compact width.
    val screenSize =
      WindowSizeClass.compute(
        (currentBounds.bounds.width() / resources.displayMetrics.density),
        (currentBounds.bounds.height() / resources.displayMetrics.density)
      )
    return screenSize.windowWidthSizeClass == WindowWidthSizeClass.COMPACT ||
      screenSize.windowHeightSizeClass == WindowHeightSizeClass.COMPACT
  }

  override fun createReactActivityDelegate(): MainActivityDelegate {
      return MainActivityDelegate(this, mainComponentName, DefaultNewArchitectureEntryPoint.fabricEnabled)
  }

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  override fun getMainComponentName(): String = "AITalkApp"

  override fun onCreate(savedInstanceState: Bundle?) {
    // Passing null instead of savedInstanceState means no saved state is restored into the React
    // activity when it is recreated.
    super.onCreate(null)

    // 根据屏幕尺寸设置初始方向
    requestedOrientation =
      if (isNarrowScreen()) {
        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
      } else {
        ActivityInfo.SCREEN_ORIENTATION_FULL_USER
      }

    // 监听旋转/窗口大小变化（例如多窗口）时重新评估方向
    val root = findViewById<ViewGroup>(android.R.id.content)
    root.addView(
      object : View(this) {
        override fun onConfigurationChanged(newConfig: Configuration) {
          super.onConfigurationChanged(newConfig)
          this@MainActivity.requestedOrientation =
            if (isNarrowScreen()) {
              ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
              ActivityInfo.SCREEN_ORIENTATION_FULL_USER
            }
        }
      }
    )
  }
}
