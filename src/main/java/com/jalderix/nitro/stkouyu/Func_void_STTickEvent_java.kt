/*
 * Adapts a Kotlin lambda to Func_void_STTickEvent; invoke simply runs the wrapped lambda with the
 * event.
 */
package com.jalderix.nitro.stkouyu

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
class Func_void_STTickEvent_java(private val function: (event: STTickEvent) -> Unit): Func_void_STTickEvent {
  @Keep
  @DoNotStrip
  override fun invoke(event: STTickEvent) {
    return this.function(event)
  }
}
