/*
 * Kotlin handle to a native callback taking an STTickEvent; invoke forwards to a native method
 * bound through the held HybridData.
 */
package com.jalderix.nitro.stkouyu

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import dalvik.annotation.optimization.FastNative
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
class Func_void_STTickEvent_cxx
/**
 * Private, with no factory here, so instances come from native code.
 */
@Keep
@DoNotStrip
private constructor(@Keep @DoNotStrip private val mHybridData: HybridData): Func_void_STTickEvent {
  @Keep
  @DoNotStrip
  override fun invoke(event: STTickEvent) =
    invoke_cxx(event)

  @FastNative
  private external fun invoke_cxx(event: STTickEvent)
}
