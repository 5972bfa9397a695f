/*
 * Wraps a Kotlin lambda so it can serve as a WechatOpenBusinessViewResponse callback; invoke
 * passes the response to the lambda synchronously and returns once it finishes.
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
class Func_void_WechatOpenBusinessViewResponse_java(private val function: (resp: WechatOpenBusinessViewResponse) -> Unit): Func_void_WechatOpenBusinessViewResponse {
  @Keep
  @DoNotStrip
  override fun invoke(resp: WechatOpenBusinessViewResponse): Unit {
    return this.function(resp)
  }
}
