package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep

import com.facebook.jni.HybridData

import dalvik.annotation.optimization.FastNative

import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the C++ callback `(resp: WechatShowMessageFromWXReq) -> Unit`.
 * This is implemented in either C++ or Java.
 */
@Keep
@DoNotStrip
class Func_void_WechatShowMessageFromWXReq_cxx
/**
 * Private, so only native code constructs it.
 */
@Keep
@DoNotStrip
private constructor(
  // C++ internal reference and native methods
  @Keep
  @DoNotStrip
  private val mHybridData: HybridData
): Func_void_WechatShowMessageFromWXReq {
  @Keep
  @DoNotStrip
  override fun invoke(resp: WechatShowMessageFromWXReq): Unit
    = invoke_cxx(resp)

  // @FastNative lowers the JNI call overhead, so the native callback should return quickly rather
  // than block.
  @FastNative
  private external fun invoke_cxx(resp: WechatShowMessageFromWXReq): Unit
}
