/*
 * Abstract base for the MiaokeGrpc hybrid object: subclasses implement close and request, while
 * the base creates a native HybridData during construction and keeps its own copy in step with the
 * parent HybridObject.
 */
package com.jalderix.nitro.miaokegrpc

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.jalderix.nitro.core.HybridObject
import com.jalderix.nitro.core.Promise
import com.facebook.proguard.annotations.DoNotStrip

/**
 * A Kotlin class representing the MiaokeGrpc HybridObject.
 * Implement this abstract class to create Kotlin-based instances of MiaokeGrpc.
 */
@DoNotStrip
@Keep
@Suppress("KotlinJniMissingFunction", "PropertyName", "RedundantUnitReturnType", "unused")
abstract class HybridMiaokeGrpcSpec: HybridObject() {
  companion object {
    protected const val TAG = "HybridMiaokeGrpcSpec"
  }

  /**
   * Filled by the native initHybrid as the property initializer runs, before the init block hands
   * it to the parent.
   */
  @DoNotStrip
  private var mHybridData: HybridData = initHybrid()

  init {
    super.updateNative(mHybridData)
  }

  override fun toString(): String {
    return "[HybridObject MiaokeGrpc]"
  }

  override fun updateNative(hybridData: HybridData) {
    mHybridData = hybridData
    super.updateNative(hybridData)
  }

  @DoNotStrip
  @Keep
  abstract fun close(): Unit
  @DoNotStrip
  @Keep
  abstract fun request(url: String, options: MiaokeGrpcOptions, observer: MiaokeGrpcObserver): Promise<Unit>

  private external fun initHybrid(): HybridData
}
