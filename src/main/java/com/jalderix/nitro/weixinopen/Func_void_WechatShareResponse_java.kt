package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep

import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the JVM callback `(resp: WechatShareResponse) -> Unit`.
 * This is implemented in either C++ or Java.
 */
@Keep
@DoNotStrip
class Func_void_WechatShareResponse_java(
  private val function: (WechatShareResponse) -> Unit
): Func_void_WechatShareResponse {
  @Keep
  @DoNotStrip
  override fun invoke(resp: WechatShareResponse) {
    // Runs the wrapped Kotlin lambda directly on the caller's thread, with no native call
    // involved.
    return function(resp)
  }
}
