/*
 * Adapts a Kotlin lambda to Func_void_STScoreEvent; invoke simply runs the wrapped lambda with the
 * event.
 */
package com.jalderix.nitro.stkouyu

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
class Func_void_STScoreEvent_java(private val function: (event: STScoreEvent) -> Unit): Func_void_STScoreEvent {
  @Keep
  @DoNotStrip
  override fun invoke(event: STScoreEvent) {
    return this.function(event)
  }
}
