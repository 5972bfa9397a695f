/*
 * Abstract base for a recorder whose native half lives in HybridData, and subclasses implement
 * start, stop and the two listener registrations. Native callers reach the listener methods
 * through the _cxx bridges. These pass the native callback to the Kotlin method and wrap the
 * function it returns in Func_void_java.
 */
package com.jalderix.nitro.miaoke.audiorecorder

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.HybridObject
import com.jalderix.nitro.core.Promise

@DoNotStrip
@Keep
abstract class HybridMKAudioRecorderSpec: HybridObject() {
  @DoNotStrip
  private var mHybridData: HybridData = initHybrid()

  /**
   * Runs after the field initializer above, so initHybrid has already produced the data. Later,
   * updateNative keeps the field and the superclass in step.
   */
  init {
    super.updateNative(mHybridData)
  }

  override fun updateNative(hybridData: HybridData) {
    mHybridData = hybridData
    super.updateNative(hybridData)
  }

  override fun toString(): String {
    return "[HybridObject MKAudioRecorder]"
  }

  // Methods
  @DoNotStrip
  @Keep
  abstract fun start(config: RecordConfig): Promise<String>

  @DoNotStrip
  @Keep
  abstract fun stop()

  abstract fun addErrorListener(listener: (durationMillis: Double, message: String) -> Unit): () -> Unit

  abstract fun addStopListener(listener: (isError: Boolean) -> Unit): () -> Unit

  @DoNotStrip
  @Keep
  private fun addErrorListener_cxx(listener: Func_void_double_std__string): Func_void {
    val __result = this.addErrorListener(listener)
    return Func_void_java(__result)
  }

  @DoNotStrip
  @Keep
  private fun addStopListener_cxx(listener: Func_void_bool): Func_void {
    val __result = this.addStopListener(listener)
    return Func_void_java(__result)
  }

  private external fun initHybrid(): HybridData

  companion object {
    protected const val TAG = "HybridMKAudioRecorderSpec"
  }
}
