package com.jalderix.nitro.shanyan

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the Kotlin callback `(actionType: OtherActionType) -> Unit`, backed by a Kotlin implementation.
 *
 * This can be either used to wrap its C++ native implementation as a Kotlin lambda,
 * or to wrap a Kotlin lambda as it's C++ native implementation.
 */
@DoNotStrip
@Keep
class Func_void_OtherActionType_java(
  private val function: (actionType: OtherActionType) -> Unit): Func_void_OtherActionType {
  /**
   * Native code calls this to run the wrapped Kotlin lambda directly on the calling thread.
   */
  @DoNotStrip
  @Keep
  override fun invoke(actionType: OtherActionType) {
    return this.function(actionType)
    }
}
