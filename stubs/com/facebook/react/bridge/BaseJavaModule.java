// Stand-in for React Native's bridge: the base of the legacy bridge modules.
package com.facebook.react.bridge;

import java.util.Map;

public abstract class BaseJavaModule implements NativeModule {
  /** Constants JavaScript reads once, when it first looks the module up. */
  public Map<String, Object> getConstants() {
    return null;
  }

  @Override
  public void invalidate() {}
}
