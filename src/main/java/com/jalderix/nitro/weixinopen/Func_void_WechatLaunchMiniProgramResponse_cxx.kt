/*
 * Presents a C++ function that consumes a WechatLaunchMiniProgramResponse as a Kotlin callback
 * object. Native code constructs it with a HybridData handle, and every invoke hands the response
 * to the external invoke_cxx, so the behavior lives entirely in native code.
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
class Func_void_WechatLaunchMiniProgramResponse_cxx: Func_void_WechatLaunchMiniProgramResponse {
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
  override fun invoke(resp: WechatLaunchMiniProgramResponse): Unit {
    return invoke_cxx(resp)
  }

  /**
   * Declared FastNative for a lighter JNI call, so the native implementation should finish quickly
   * rather than block.
   */
  @FastNative
  private external fun invoke_cxx(resp: WechatLaunchMiniProgramResponse): Unit
}
