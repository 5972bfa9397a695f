package com.jalderix.nitro.shanyan

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the Kotlin callback `(code: Double, message: String, errorType: Double, detail: String?) -> Unit`, backed by a Kotlin implementation.
 *
 * This can be either used to wrap its C++ native implementation as a Kotlin lambda,
 * or to wrap a Kotlin lambda as it's C++ native implementation.
 */
@DoNotStrip
@Keep
class Func_void_double_std__string_double_std__optional_std__string__java(
  private val function: (code: Double, message: String, errorType: Double, detail: String?) -> Unit): Func_void_double_std__string_double_std__optional_std__string_ {
  /**
   * Called from native code; the lambda gets the arguments in this order, with detail null when
   * absent.
   */
  @DoNotStrip
  @Keep
  override fun invoke(code: Double, message: String, errorType: Double, detail: String?) {
    return this.function(code, message, errorType, detail)
    }
}
