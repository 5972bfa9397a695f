/*
 * Carries one scratch position as integer x and y from a native view to JavaScript, tagged with
 * its surface and view ids.
 */
package com.obtalia

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event

class ScratchEvent(
  private val x: Int,
  private val y: Int,
  surfaceId: Int,
  viewId: Int
) : Event<ScratchEvent>(surfaceId, viewId) {
  override fun getEventName(): String {
    return EVENT_NAME
  }

  /**
   * Returning false keeps every event queued separately, so no scratch point is merged away.
   */
  override fun canCoalesce(): Boolean {
    return false
  }

  override fun getEventData(): WritableMap {
    val eventData = Arguments.createMap()
    eventData.putInt("x", x)
    eventData.putInt("y", y)
    return eventData
  }

  companion object {
    const val EVENT_NAME = "topOnScratch"
  }
}
