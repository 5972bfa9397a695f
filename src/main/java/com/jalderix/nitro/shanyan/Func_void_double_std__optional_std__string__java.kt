package com.jalderix.nitro.shanyan

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the Kotlin callback `(value0: Double, value1: String?) -> Unit`, backed by a Kotlin implementation.
 *
 * This can be either used to wrap its C++ native implementation as a Kotlin lambda,
 * or to wrap a Kotlin lambda as it's C++ native implementation.
 */
@DoNotStrip
@Keep
class Func_void_double_std__optional_std__string__java(
  private val function: (value0: Double, value1: String?) -> Unit): Func_void_double_std__optional_std__string_ {
  /**
   * value1 may be null when the native optional string is empty; the lambda gets it unchanged.
   */
  @DoNotStrip
  @Keep
  override fun invoke(value0: Double, value1: String?) {
    return this.function(value0, value1)
    }
}
