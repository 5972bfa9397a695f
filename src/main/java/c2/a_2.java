package c2;

import com.facebook.react.bridge.ReadableMap;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The speech options JS passes, read as the strings iFlytek parameters take. Whole numbers lose
 * the ".0" a JS number brings, so a speed of 50 gives "50".
 */
public final class a_2 {
  private final ReadableMap options;

  public a_2(ReadableMap options) {
    this.options = options;
  }

  public Map<String, String> a() {
    Map<String, String> values = new LinkedHashMap<>();
    Iterator<Map.Entry<String, Object>> entries = options.getEntryIterator();
    while (entries.hasNext()) {
      Map.Entry<String, Object> entry = entries.next();
      Object value = entry.getValue();
      if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
        value = ((Double) value).longValue();
      }
      if (value != null) {
        values.put(entry.getKey(), value.toString());
      }
    }
    return values;
  }
}
