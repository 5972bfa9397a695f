package com.jalderix.nitro.stkouyu

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

/**
 * Adapts a no-argument Kotlin lambda to the interface native code invokes.
 */
@Keep
@ExposedApi
class Func_void_java(private val function: () -> Unit): Func_void {
  @Keep
  @ExposedApi
  override fun invoke() {
    return this.function()
  }
}
