package com.jalderix.nitro.shanyan

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the Kotlin callback `(token: String) -> Unit`, backed by a Kotlin implementation.
 *
 * This can be either used to wrap its C++ native implementation as a Kotlin lambda,
 * or to wrap a Kotlin lambda as it's C++ native implementation.
 */
@DoNotStrip
@Keep
class Func_void_std__string_java(
  private val function: (token: String) -> Unit): Func_void_std__string {
  /**
   * Native code calls this to run the wrapped Kotlin lambda directly on the calling thread.
   */
  @DoNotStrip
  @Keep
  override fun invoke(token: String) {
    return this.function(token)
    }
}
