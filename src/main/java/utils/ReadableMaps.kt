/*
 * Top-level extensions, so any file that imports them calls map.getStringOrNull(key) or
 * map.getBooleanOrNull(key) directly.
 */
package utils

import com.facebook.react.bridge.ReadableMap

/**
 * The value under key, or null when the key is absent or holds null.
 */
fun ReadableMap.getStringOrNull(key: String): String? = if (hasKey(key) && !isNull(key)) getString(key) else null

fun ReadableMap.getBooleanOrNull(key: String): Boolean? = if (hasKey(key) && !isNull(key)) getBoolean(key) else null
