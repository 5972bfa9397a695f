/*
 * Holds either a String or a FileBody, as the First or Second case.
 */
package com.jalderix.nitro.miaokegrpc

import com.facebook.proguard.annotations.DoNotStrip

@DoNotStrip
sealed class Variant_String_FileBody {
  @DoNotStrip
  data class First(@DoNotStrip val value: String): Variant_String_FileBody()
  @DoNotStrip
  data class Second(@DoNotStrip val value: FileBody): Variant_String_FileBody()

  companion object {
    /**
     * The overloads pick the case by argument type: a String gives First, a FileBody gives Second.
     */
    @DoNotStrip
    @JvmStatic
    fun create(value: String): Variant_String_FileBody = First(value)
    @DoNotStrip
    @JvmStatic
    fun create(value: FileBody): Variant_String_FileBody = Second(value)
  }
}
