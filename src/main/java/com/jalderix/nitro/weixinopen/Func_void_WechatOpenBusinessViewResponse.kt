/*
 * Extends (WechatOpenBusinessViewResponse) -> Unit, so instances pass wherever that function type
 * is expected; its kept invoke is the single abstract method.
 */
package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the callback `(resp: WechatOpenBusinessViewResponse) -> Unit`, backed by C++ (_cxx) or by a Kotlin lambda (_java).
 */
@DoNotStrip
@Keep
fun interface Func_void_WechatOpenBusinessViewResponse : (WechatOpenBusinessViewResponse) -> Unit {
  @DoNotStrip
  @Keep
  override fun invoke(resp: WechatOpenBusinessViewResponse)
}
