/*
 * Converts a ReadableMap into an ordered string map, which EvaluatorParameters then filters and
 * applies.
 */
package com.calterex.xunfeisdk;

import com.facebook.react.bridge.ReadableMap;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The speech options JS passes, read as the strings iFlytek parameters take. Whole numbers lose
 * the ".0" a JS number brings, so a speed of 50 gives "50".
 */
public final class SpeechOptions {
  private final ReadableMap options;

  public SpeechOptions(ReadableMap options) {
    this.options = options;
  }

  public Map<String, String> values() {
    // LinkedHashMap keeps the JS map's iteration order.
    Map<String, String> values = new LinkedHashMap<>();
    Iterator<Map.Entry<String, Object>> entries = options.getEntryIterator();
    while (entries.hasNext()) {
      Map.Entry<String, Object> entry = entries.next();
      Object value = entry.getValue();
      // A value such as 1.5 stays a Double and prints "1.5"; booleans print "true" or "false".
      if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
        value = ((Double) value).longValue();
      }
      // A JS null is left out rather than stored as a string.
      if (value != null) {
        values.put(entry.getKey(), value.toString());
      }
    }
    return values;
  }
}
