package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep

import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the JVM callback `(resp: WechatShowMessageFromWXReq) -> Unit`.
 * This is implemented in either C++ or Java.
 */
@Keep
@DoNotStrip
class Func_void_WechatShowMessageFromWXReq_java(
  private val function: (WechatShowMessageFromWXReq) -> Unit
): Func_void_WechatShowMessageFromWXReq {
  @Keep
  @DoNotStrip
  override fun invoke(resp: WechatShowMessageFromWXReq) {
    // The listener runs before invoke returns, and any exception it throws propagates to the
    // caller.
    return function(resp)
  }
}
