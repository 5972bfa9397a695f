// Stand-in for React Native's bridge: a value of any bridge type, read as the caller asks.
package com.facebook.react.bridge;

public final class Dynamic {
  private final Object value;

  Dynamic(Object value) {
    this.value = value;
  }

  public ReadableType getType() {
    return ReadableType.of(value);
  }

  public boolean isNull() {
    return value == null;
  }

  public String asString() {
    return (String) value;
  }

  public double asDouble() {
    return ((Number) value).doubleValue();
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }
}
