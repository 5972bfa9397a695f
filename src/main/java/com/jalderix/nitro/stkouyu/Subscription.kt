/*
 * Holds a removal callback, either taken as a native-facing Func_void or built from a Kotlin
 * lambda wrapped in Func_void_java.
 */
package com.jalderix.nitro.stkouyu

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
data class Subscription
  constructor(
    @DoNotStrip
    @Keep
    val remove: Func_void,
  ) {
  constructor(remove: (() -> Unit)) : this(Func_void_java(remove))

  companion object {
    @DoNotStrip
    @Keep
    @JvmStatic
    private fun fromCpp(remove: Func_void): Subscription = Subscription(remove)
  }
}
