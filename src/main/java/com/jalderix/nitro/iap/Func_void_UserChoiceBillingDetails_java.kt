package com.jalderix.nitro.iap

import androidx.annotation.Keep
import annotations.ExposedApi

/**
 * Represents the Nitro callback `(details: UserChoiceBillingDetails) => Unit`, implemented by a Kotlin function.
 */
@ExposedApi
@Keep
@Suppress("RedundantVisibilityModifier")
public class Func_void_UserChoiceBillingDetails_java(private val function: (details: UserChoiceBillingDetails) -> Unit): Func_void_UserChoiceBillingDetails {
  /**
   * Wraps a Kotlin lambda so native code can call it through the same interface as the C++
   * version.
   */
  @ExposedApi
  @Keep
  override fun invoke(details: UserChoiceBillingDetails) {
    return this.function(details)
  }
}
