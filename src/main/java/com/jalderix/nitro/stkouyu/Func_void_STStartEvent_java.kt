/*
 * Adapts a Kotlin lambda to Func_void_STStartEvent; invoke simply runs the wrapped lambda with the
 * event.
 */
package com.jalderix.nitro.stkouyu

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
class Func_void_STStartEvent_java(private val function: (event: STStartEvent) -> Unit): Func_void_STStartEvent {
  @Keep
  @DoNotStrip
  override fun invoke(event: STStartEvent) {
    return this.function(event)
  }
}
