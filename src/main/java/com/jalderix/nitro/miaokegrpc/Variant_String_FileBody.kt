package com.jalderix.nitro.miaokegrpc

import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

@ExposedApi
sealed class Variant_String_FileBody {
  @ExposedApi
  data class First(@ExposedApi val value: String): Variant_String_FileBody()
  @ExposedApi
  data class Second(@ExposedApi val value: FileBody): Variant_String_FileBody()

  companion object {
    @ExposedApi
    @JvmStatic
    fun create(value: String): Variant_String_FileBody = First(value)
    @ExposedApi
    @JvmStatic
    fun create(value: FileBody): Variant_String_FileBody = Second(value)
  }
}
