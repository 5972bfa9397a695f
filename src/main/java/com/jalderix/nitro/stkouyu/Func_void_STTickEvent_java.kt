package com.jalderix.nitro.stkouyu

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

/**
 * Adapts a Kotlin lambda to the interface native code invokes.
 */
@Keep
@ExposedApi
class Func_void_STTickEvent_java(private val function: (event: STTickEvent) -> Unit): Func_void_STTickEvent {
  @Keep
  @ExposedApi
  override fun invoke(event: STTickEvent) {
    return this.function(event)
  }
}
