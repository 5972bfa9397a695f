package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep

import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

/**
 * Represents the JVM callback `(resp: WechatShowMessageFromWXReq) -> Unit`.
 * This is implemented in either C++ or Java.
 */
@Keep
@ExposedApi
class Func_void_WechatShowMessageFromWXReq_java(
  private val function: (WechatShowMessageFromWXReq) -> Unit
): Func_void_WechatShowMessageFromWXReq {
  @Keep
  @ExposedApi
  override fun invoke(resp: WechatShowMessageFromWXReq) {
    // The listener runs before invoke returns, and any exception it throws propagates to the
    // caller.
    val result = function(resp)
    return result
  }
}
