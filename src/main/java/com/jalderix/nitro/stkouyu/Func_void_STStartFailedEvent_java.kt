/*
 * Adapts a Kotlin lambda to Func_void_STStartFailedEvent; invoke simply runs the wrapped lambda
 * with the event.
 */
package com.jalderix.nitro.stkouyu

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
class Func_void_STStartFailedEvent_java(private val function: (event: STStartFailedEvent) -> Unit): Func_void_STStartFailedEvent {
  @Keep
  @DoNotStrip
  override fun invoke(event: STStartFailedEvent) {
    return this.function(event)
  }
}
