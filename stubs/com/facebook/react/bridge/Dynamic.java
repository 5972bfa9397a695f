// Stand-in for React Native's bridge: a value of any bridge type, read as the caller asks.
package com.facebook.react.bridge;

/**
 * Only toString is offered; React Native's Dynamic also has asString, asDouble, asInt, asBoolean,
 * getType and isNull.
 */
public final class Dynamic {
  private final Object value;

  Dynamic(Object value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }
}
