package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep

import com.facebook.jni.HybridData

import dalvik.annotation.optimization.FastNative

import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

/**
 * Represents the C++ callback `(resp: WechatShareResponse) -> Unit`.
 * This is implemented in either C++ or Java.
 */
@Keep
@ExposedApi
class Func_void_WechatShareResponse_cxx
/**
 * Private, so only native code creates instances and supplies mHybridData.
 */
@Keep
@ExposedApi
private constructor(
  // C++ internal reference and native methods
  @Keep
  @ExposedApi
  private val mHybridData: HybridData
): Func_void_WechatShareResponse {
  // Goes straight into the native function that mHybridData refers to.
  @Keep
  @ExposedApi
  override fun invoke(resp: WechatShareResponse): Unit
    = invoke_cxx(resp)

  @FastNative
  private external fun invoke_cxx(resp: WechatShareResponse): Unit
}
