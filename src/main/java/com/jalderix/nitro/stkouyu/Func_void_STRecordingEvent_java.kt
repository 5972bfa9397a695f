/*
 * Adapts a Kotlin lambda to Func_void_STRecordingEvent; invoke simply runs the wrapped lambda with
 * the event.
 */
package com.jalderix.nitro.stkouyu

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
class Func_void_STRecordingEvent_java(private val function: (event: STRecordingEvent) -> Unit): Func_void_STRecordingEvent {
  @Keep
  @DoNotStrip
  override fun invoke(event: STRecordingEvent) {
    return this.function(event)
  }
}
