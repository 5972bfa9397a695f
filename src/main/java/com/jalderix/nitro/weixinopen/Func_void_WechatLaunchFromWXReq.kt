/*
 * A lambda over WechatLaunchFromWXReq converts to this fun interface, and @Keep and @DoNotStrip
 * keep invoke through shrinking.
 */
package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the callback `(resp: WechatLaunchFromWXReq) -> Unit`, backed by C++ (_cxx) or by a Kotlin lambda (_java).
 */
@DoNotStrip
@Keep
fun interface Func_void_WechatLaunchFromWXReq : (WechatLaunchFromWXReq) -> Unit {
  @DoNotStrip
  @Keep
  override fun invoke(resp: WechatLaunchFromWXReq)
}
