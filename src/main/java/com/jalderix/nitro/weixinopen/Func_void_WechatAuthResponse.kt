/*
 * A one-argument fun interface taking a WechatAuthResponse; a lambda converts to it, and the
 * annotations keep invoke for native callers.
 */
package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the callback `(resp: WechatAuthResponse) -> Unit`, backed by C++ (_cxx) or by a Kotlin lambda (_java).
 */
@DoNotStrip
@Keep
fun interface Func_void_WechatAuthResponse : (WechatAuthResponse) -> Unit {
  @DoNotStrip
  @Keep
  override fun invoke(resp: WechatAuthResponse)
}
