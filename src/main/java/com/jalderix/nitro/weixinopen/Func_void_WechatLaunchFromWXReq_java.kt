/*
 * Lets a Kotlin lambda serve as the WechatLaunchFromWXReq callback; invoke calls the captured
 * function on whatever thread invokes it and returns its Unit result.
 */
package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * A func holding a reference to a Java/Kotlin Lambda.
 */
@Keep
@DoNotStrip
@Suppress(
  "KotlinJniMissingFunction", "unused",
  "RedundantSuppression", "RedundantUnitReturnType", "SimplifyUnitReturn",
)
class Func_void_WechatLaunchFromWXReq_java(private val function: (resp: WechatLaunchFromWXReq) -> Unit): Func_void_WechatLaunchFromWXReq {
  @Keep
  @DoNotStrip
  override fun invoke(resp: WechatLaunchFromWXReq): Unit {
    return this.function(resp)
  }
}
