/*
 * Adapts a Kotlin lambda to Func_void_STRecordEndEvent; invoke simply runs the wrapped lambda with
 * the event.
 */
package com.jalderix.nitro.stkouyu

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
class Func_void_STRecordEndEvent_java(private val function: (event: STRecordEndEvent) -> Unit): Func_void_STRecordEndEvent {
  @Keep
  @DoNotStrip
  override fun invoke(event: STRecordEndEvent) {
    return this.function(event)
  }
}
