/*
 * Kotlin face of a callback whose body lives in C++. The private constructor takes the native
 * HybridData handle, and invoke hands each details value to the native invoke_cxx, which is marked
 * @FastNative to shorten the JNI call.
 */
package com.jalderix.nitro.iap

import androidx.annotation.Keep
import annotations.ExposedApi
import dalvik.annotation.optimization.FastNative

/**
 * Represents the Nitro callback `(details: UserChoiceBillingDetails) => Unit`, implemented in C++.
 */
@ExposedApi
@Keep
@Suppress("RedundantVisibilityModifier")
public class Func_void_UserChoiceBillingDetails_cxx @ExposedApi @Keep private constructor(@ExposedApi @Keep private val mHybridData: com.facebook.jni.HybridData): Func_void_UserChoiceBillingDetails {
  @ExposedApi
  @Keep
  override fun invoke(details: UserChoiceBillingDetails) {
    return this.invoke_cxx(details)
  }

  @FastNative
  private external fun invoke_cxx(details: UserChoiceBillingDetails)
}
