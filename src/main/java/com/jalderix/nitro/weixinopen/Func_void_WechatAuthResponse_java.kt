/*
 * Adapts a Kotlin lambda to the WechatAuthResponse callback interface, so native code can call
 * back into Kotlin; invoke runs the lambda synchronously on the calling thread.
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
class Func_void_WechatAuthResponse_java(private val function: (resp: WechatAuthResponse) -> Unit): Func_void_WechatAuthResponse {
  @Keep
  @DoNotStrip
  override fun invoke(resp: WechatAuthResponse): Unit {
    return this.function(resp)
  }
}
