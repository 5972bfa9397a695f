/*
 * Adapts a Kotlin lambda to Func_void_STPauseEvent; invoke simply runs the wrapped lambda with the
 * event.
 */
package com.jalderix.nitro.stkouyu

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
class Func_void_STPauseEvent_java(private val function: (event: STPauseEvent) -> Unit): Func_void_STPauseEvent {
  @Keep
  @DoNotStrip
  override fun invoke(event: STPauseEvent) {
    return this.function(event)
  }
}
