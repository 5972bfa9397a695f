// Stand-in for React Native's bridge: makes bridge maps and arrays, and turns Java maps and lists into them.
package com.facebook.react.bridge;

import java.util.List;
import java.util.Map;

public final class Arguments {
  private Arguments() {}

  public static WritableMap createMap() {
    return new WritableNativeMap();
  }

  public static WritableArray createArray() {
    return new WritableNativeArray();
  }

  /** Numbers become doubles, as they do when they come from JavaScript. */
  public static WritableMap makeNativeMap(Map<String, ?> map) {
    // A null map throws here; React Native's makeNativeMap returns an empty map for null.
    WritableNativeMap result = new WritableNativeMap();
    for (Map.Entry<String, ?> entry : map.entrySet()) {
      Object value = fromJava(entry.getValue());
      if (value == null) result.putNull(entry.getKey());
      else if (value instanceof Boolean) result.putBoolean(entry.getKey(), (Boolean) value);
      else if (value instanceof Double) result.putDouble(entry.getKey(), (Double) value);
      else if (value instanceof String) result.putString(entry.getKey(), (String) value);
      else if (value instanceof ReadableMap) result.putMap(entry.getKey(), (ReadableMap) value);
      else result.putArray(entry.getKey(), (ReadableArray) value);
    }
    return result;
  }

  public static WritableArray makeNativeArray(List<?> list) {
    // Likewise a null list throws here, while React Native's makeNativeArray returns an empty
    // array.
    WritableNativeArray result = new WritableNativeArray();
    for (Object item : list) {
      Object value = fromJava(item);
      if (value == null) result.pushNull();
      else if (value instanceof Boolean) result.pushBoolean((Boolean) value);
      else if (value instanceof Double) result.pushDouble((Double) value);
      else if (value instanceof String) result.pushString((String) value);
      else if (value instanceof ReadableMap) result.pushMap((ReadableMap) value);
      else result.pushArray((ReadableArray) value);
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  private static Object fromJava(Object value) {
    if (value instanceof Number) return ((Number) value).doubleValue();
    if (value instanceof Map) return makeNativeMap((Map<String, ?>) value);
    if (value instanceof List) return makeNativeArray((List<?>) value);
    // Java arrays, which React Native's Arguments convert like lists, throw here.
    if (value == null || value instanceof Boolean || value instanceof String
        || value instanceof ReadableMap || value instanceof ReadableArray) return value;
    throw new IllegalArgumentException("Not a bridge value: " + value.getClass());
  }

  static Object toJava(Object value) {
    if (value instanceof ReadableMap) return ((ReadableMap) value).toHashMap();
    if (value instanceof ReadableArray) return ((ReadableArray) value).toArrayList();
    return value;
  }
}
