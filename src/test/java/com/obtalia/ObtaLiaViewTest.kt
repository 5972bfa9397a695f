/*
 * Checks that the ObtaLiaView manager exports the onScratch direct event. It also checks that
 * every touch point reaches JavaScript as its own topOnScratch event carrying the view's tag,
 * including points batched into one move event.
 */
package com.obtalia

import android.os.SystemClock
import android.view.MotionEvent
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.ThemedReactContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.startApp

@RunWith(RobolectricTestRunner::class)
class ObtaLiaViewTest {
  private val context = startApp()

  @Test
  fun everyScratchedPointReachesJavaScriptUnmerged() {
    val manager = context.getViewManager("ObtaLiaView") as ObtaLiaViewManager
    assertEquals(mapOf("topOnScratch" to mapOf("registrationName" to "onScratch")), manager.getExportedCustomDirectEventTypeConstants())
    // Tag 7 is the view tag that every emitted event must carry.
    val view = manager.createView(7, ThemedReactContext(context, context, surfaceId = 1))

    val time = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, 20f, 0))
    val move = MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 11f, 21f, 0)
    // addBatch turns the first move point (11, 21) into a historical sample and makes (12, 22) the
    // current one, so the view must read the history to emit both.
    move.addBatch(time + 20, 12f, 22f, 1f, 1f, 0)
    view.dispatchTouchEvent(move)
    view.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, 12f, 22f, 0))

    val scratches = context.jsEvents.filter { it.name == "topOnScratch" }
    // Exactly three events arrive, so the ACTION_UP at the last point adds none. Coordinates come
    // through as integers.
    assertEquals(listOf(7, 7, 7), scratches.map { it.viewTag })
    assertEquals(listOf(mapOf("x" to 10, "y" to 20), mapOf("x" to 11, "y" to 21), mapOf("x" to 12, "y" to 22)),
      scratches.map { (it.data as ReadableMap).toHashMap() })
  }
}
