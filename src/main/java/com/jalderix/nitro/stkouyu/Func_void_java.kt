/*
 * Adapts a no-argument Kotlin lambda to Func_void; invoke just runs it.
 */
package com.jalderix.nitro.stkouyu

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
class Func_void_java(private val function: () -> Unit): Func_void {
  @Keep
  @DoNotStrip
  override fun invoke() {
    return this.function()
  }
}
