package com.jalderix.nitro.shanyan

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the Kotlin callback `(value: Boolean) -> Unit`, backed by a Kotlin implementation.
 *
 * This can be either used to wrap its C++ native implementation as a Kotlin lambda,
 * or to wrap a Kotlin lambda as it's C++ native implementation.
 */
@DoNotStrip
@Keep
class Func_void_bool_java(
  private val function: (value: Boolean) -> Unit): Func_void_bool {
  /**
   * Native code calls this to run the wrapped Kotlin lambda directly, on whichever thread calls
   * it.
   */
  @DoNotStrip
  @Keep
  override fun invoke(value: Boolean) {
    return this.function(value)
    }
}
