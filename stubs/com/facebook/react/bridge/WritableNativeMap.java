// Stand-in for React Native's bridge: the map behind Arguments.createMap(), backed by a Java map.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

public class WritableNativeMap implements WritableMap {
  private final Map<String, Object> values = new LinkedHashMap<>();

  private Object get(String name) {
    if (!values.containsKey(name)) {
      // React Native's maps throw their own NoSuchKeyException for a missing key.
      throw new NoSuchElementException("No such key: " + name);
    }
    return values.get(name);
  }

  @Override public boolean hasKey(String name) { return values.containsKey(name); }
  @Override public boolean isNull(String name) { return values.get(name) == null; }
  @Override public boolean getBoolean(String name) { return (Boolean) get(name); }
  @Override public double getDouble(String name) { return ((Number) get(name)).doubleValue(); }
  @Override public int getInt(String name) { return ((Number) get(name)).intValue(); }
  @Override public String getString(String name) { return (String) values.get(name); }
  @Override public ReadableArray getArray(String name) { return (ReadableArray) values.get(name); }
  @Override public ReadableMap getMap(String name) { return (ReadableMap) values.get(name); }
  @Override public Dynamic getDynamic(String name) { return new Dynamic(get(name)); }
  @Override public ReadableType getType(String name) { return ReadableType.of(get(name)); }

  @Override
  public ReadableMapKeySetIterator keySetIterator() {
    Iterator<String> keys = new ArrayList<>(values.keySet()).iterator();
    return new ReadableMapKeySetIterator() {
      @Override public boolean hasNextKey() { return keys.hasNext(); }
      @Override public String nextKey() { return keys.next(); }
    };
  }

  @Override
  public Iterator<Map.Entry<String, Object>> getEntryIterator() {
    return new ArrayList<>(values.entrySet()).iterator();
  }

  @Override
  public HashMap<String, Object> toHashMap() {
    HashMap<String, Object> result = new HashMap<>();
    for (Map.Entry<String, Object> entry : values.entrySet()) {
      result.put(entry.getKey(), Arguments.toJava(entry.getValue()));
    }
    return result;
  }

  @Override public void putNull(String key) { values.put(key, null); }
  @Override public void putBoolean(String key, boolean value) { values.put(key, value); }
  @Override public void putDouble(String key, double value) { values.put(key, value); }
  /**
   * Ints stay Integer, so toHashMap gives Integer back; React Native's maps read every number back
   * as a double.
   */
  @Override public void putInt(String key, int value) { values.put(key, value); }
  @Override public void putString(String key, String value) { values.put(key, value); }
  @Override public void putArray(String key, ReadableArray value) { values.put(key, value); }
  @Override public void putMap(String key, ReadableMap value) { values.put(key, value); }

  @Override
  public void merge(ReadableMap source) {
    // Any ReadableMap is merged here; React Native's merge accepts only its native maps and fails
    // on others.
    Iterator<Map.Entry<String, Object>> entries = source.getEntryIterator();
    while (entries.hasNext()) {
      Map.Entry<String, Object> entry = entries.next();
      values.put(entry.getKey(), entry.getValue());
    }
  }

  @Override
  public String toString() {
    return values.toString();
  }
}
