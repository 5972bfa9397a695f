/*
 * Every reader goes through the private has extension before calling the typed getter, and only
 * the getter's own rules apply to the value found.
 */
package util

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap

/**
 * Reads optional values from the options JS passes: null when the key is absent or holds null.
 * Numbers come as JS numbers; the caller narrows them.
 */
object OptionReader {
  /**
   * Both checks are needed, since hasKey alone would let a JS null reach the getter.
   */
  private fun ReadableMap.has(key: String) = hasKey(key) && !isNull(key)

  fun readString(options: ReadableMap, key: String): String? = if (options.has(key)) options.getString(key) else null

  fun readInt(options: ReadableMap, key: String): Int? = if (options.has(key)) options.getInt(key) else null

  fun readDouble(options: ReadableMap, key: String): Double? = if (options.has(key)) options.getDouble(key) else null

  fun readBoolean(options: ReadableMap, key: String): Boolean? = if (options.has(key)) options.getBoolean(key) else null

  /**
   * Items of the returned array are read with ReadableArray getters, and no element checks happen
   * here.
   */
  fun readArray(options: ReadableMap, key: String): ReadableArray? = if (options.has(key)) options.getArray(key) else null

  /** Any value other than 0 turns the option on. */
  fun toFlag(value: Int): Boolean = value != 0
}
