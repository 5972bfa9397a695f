package com.jalderix.nitro.stkouyu

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

@Keep
@ExposedApi
data class Subscription
  constructor(
    @ExposedApi
    @Keep
    val remove: Func_void,
  ) {
  // Wraps a plain Kotlin lambda in Func_void_java, so callers need not build one.
  constructor(remove: (() -> Unit)) : this(Func_void_java(remove))

  companion object {
    @ExposedApi
    @Keep
    @JvmStatic
    private fun fromCpp(remove: Func_void): Subscription = Subscription(remove)
  }
}
