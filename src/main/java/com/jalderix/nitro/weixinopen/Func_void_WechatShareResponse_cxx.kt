package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep

import com.facebook.jni.HybridData

import dalvik.annotation.optimization.FastNative

import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the C++ callback `(resp: WechatShareResponse) -> Unit`.
 * This is implemented in either C++ or Java.
 */
@Keep
@DoNotStrip
class Func_void_WechatShareResponse_cxx
/**
 * Private, so only native code creates instances and supplies mHybridData.
 */
@Keep
@DoNotStrip
private constructor(
  // C++ internal reference and native methods
  @Keep
  @DoNotStrip
  private val mHybridData: HybridData
): Func_void_WechatShareResponse {
  // Goes straight into the native function that mHybridData refers to.
  @Keep
  @DoNotStrip
  override fun invoke(resp: WechatShareResponse): Unit
    = invoke_cxx(resp)

  @FastNative
  private external fun invoke_cxx(resp: WechatShareResponse): Unit
}
