// Stand-in for React Native's UI manager: an event that a view sends to JavaScript.
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.WritableMap;

public abstract class Event<T extends Event> {
  private final int surfaceId;
  private final int viewTag;

  protected Event(int surfaceId, int viewTag) {
    this.surfaceId = surfaceId;
    this.viewTag = viewTag;
  }

  public final int getSurfaceId() {
    return surfaceId;
  }

  public final int getViewTag() {
    return viewTag;
  }

  public abstract String getEventName();

  /** Whether this event may replace the previous one of its name and view before JavaScript reads it. */
  public boolean canCoalesce() {
    return true;
  }

  public WritableMap getEventData() {
    return null;
  }
}
