/*
 * Exposes a C++ function that receives a WechatGetMessageFromWXReq as a Kotlin callback object.
 * Its only state is the HybridData handle given at construction, and each invoke passes the
 * request to invoke_cxx, which runs on the native side.
 */
package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import dalvik.annotation.optimization.FastNative
import com.facebook.proguard.annotations.DoNotStrip

/**
 * A func whose implementation lives in C++.
 * Invocations are forwarded to native code over JNI.
 */
@Keep
@DoNotStrip
@Suppress(
  "KotlinJniMissingFunction", "unused",
  "RedundantSuppression", "RedundantUnitReturnType", "SimplifyUnitReturn",
)
class Func_void_WechatGetMessageFromWXReq_cxx: Func_void_WechatGetMessageFromWXReq {
  @Keep
  @DoNotStrip
  private val mHybridData: HybridData

  @Keep
  @DoNotStrip
  private constructor(hybridData: HybridData) {
    mHybridData = hybridData
  }

  @Keep
  @DoNotStrip
  override fun invoke(resp: WechatGetMessageFromWXReq): Unit {
    return invoke_cxx(resp)
  }

  @FastNative
  private external fun invoke_cxx(resp: WechatGetMessageFromWXReq): Unit
}
