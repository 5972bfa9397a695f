/*
 * Turns touches into scratch events: DOWN and MOVE are consumed and reported point by point, UP is
 * consumed without a report, and every other action is left unhandled.
 */
package com.obtalia

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerHelper

/**
 * The scratch card: every point the finger touches, the historical points of a move included, goes
 * to JS as a ScratchEvent.
 */
class ScratchView(private val reactContext: ThemedReactContext) : View(reactContext) {
  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent): Boolean {
    // Consuming DOWN keeps the gesture's later events coming to this view.
    if (event.actionMasked != MotionEvent.ACTION_DOWN && event.actionMasked != MotionEvent.ACTION_MOVE) {
      return event.actionMasked == MotionEvent.ACTION_UP
    }
    // Sends historical points oldest first, then the current one.
    for (i in 0 until event.historySize) {
      scratch(event.getHistoricalX(i), event.getHistoricalY(i))
    }
    scratch(event.x, event.y)
    return true
  }

  private fun scratch(x: Float, y: Float) {
    // With no dispatcher the point is dropped; coordinates are truncated, so 12.7 becomes 12.
    val dispatcher = UIManagerHelper.getEventDispatcherForReactTag(reactContext, id) ?: return
    dispatcher.dispatchEvent(ScratchEvent(x.toInt(), y.toInt(), UIManagerHelper.getSurfaceId(this), id))
  }
}
