package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep

import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the JVM callback `(resp: WechatPayResponse) -> Unit`.
 * This is implemented in either C++ or Java.
 */
@Keep
@DoNotStrip
class Func_void_WechatPayResponse_java(
  private val function: (WechatPayResponse) -> Unit
): Func_void_WechatPayResponse {
  @Keep
  @DoNotStrip
  override fun invoke(resp: WechatPayResponse) {
    // Forwards to the wrapped Kotlin lambda and returns its Unit result unchanged.
    return function(resp)
  }
}
