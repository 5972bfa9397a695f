/*
 * Only a present, non-null value reaches the typed getter, so a value of another type still fails
 * there, as ReadableMap decides.
 */
package com.torrabex

import com.facebook.react.bridge.ReadableMap

/**
 * Reads optional config values: null when the key is absent or holds null.
 */
object ReadableMapReader {
  fun getString(map: ReadableMap, key: String): String? = if (map.hasKey(key) && !map.isNull(key)) map.getString(key) else null

  fun getInt(map: ReadableMap, key: String): Int? = if (map.hasKey(key) && !map.isNull(key)) map.getInt(key) else null

  fun getBoolean(map: ReadableMap, key: String): Boolean? = if (map.hasKey(key) && !map.isNull(key)) map.getBoolean(key) else null
}
