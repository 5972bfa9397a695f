/*
 * Wraps a one-argument callback on WechatLaunchMiniProgramResponse as a fun interface, so lambdas
 * convert to it and invoke stays reachable by name.
 */
package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the callback `(resp: WechatLaunchMiniProgramResponse) -> Unit`, backed by C++ (_cxx) or by a Kotlin lambda (_java).
 */
@DoNotStrip
@Keep
fun interface Func_void_WechatLaunchMiniProgramResponse : (WechatLaunchMiniProgramResponse) -> Unit {
  @DoNotStrip
  @Keep
  override fun invoke(resp: WechatLaunchMiniProgramResponse)
}
