// Stand-in for React Native's UI manager: sends view events to JavaScript (the context's jsEvents).
// As React Native's queue does, an event that may coalesce replaces the event before it when that one
// has the same name and view.
package com.facebook.react.uimanager.events

import com.facebook.react.bridge.JsEvent
import com.facebook.react.bridge.ReactContext

class EventDispatcher(private val context: ReactContext) {
  fun dispatchEvent(event: Event<*>) {
    val jsEvent = JsEvent(event.eventName, event.eventData, event.viewTag)
    val events = context.jsEvents
    synchronized(events) {
      // Only the last queued event is checked; React Native also matches earlier pending ones.
      val last = events.lastOrNull()
      if (event.canCoalesce() && last != null && last.name == jsEvent.name && last.viewTag == jsEvent.viewTag) {
        events[events.size - 1] = jsEvent
      } else {
        events.add(jsEvent)
      }
    }
  }
}
