/*
 * Implements Func_void_std__string by delegating to native code. The instance holds a HybridData
 * handle, and invoke hands its string to the external invoke_cxx. The constructor is private, so
 * Kotlin code cannot create instances.
 */
package com.jalderix.nitro.tencentaudiorecognize

import androidx.annotation.Keep

import com.facebook.jni.HybridData

import dalvik.annotation.optimization.FastNative

import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
class Func_void_std__string_cxx
  @DoNotStrip
  @Keep
  private constructor(
    @DoNotStrip
    @Keep
    private val mHybridData: HybridData
  ) : Func_void_std__string {
  @FastNative
  private external fun invoke_cxx(p0: String): Unit

  @DoNotStrip
  @Keep
  override fun invoke(result: String): Unit = invoke_cxx(result)
}
