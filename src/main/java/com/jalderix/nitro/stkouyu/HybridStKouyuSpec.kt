/*
 * Abstract base for Kotlin implementations of the StKouyu hybrid object. Construction creates the
 * native counterpart and hands its HybridData to the HybridObject base. Subclasses supply the
 * engine and recording methods and seven listener registrations, each returning a Subscription.
 * Native code registers listeners through the private _cxx methods, which pass native callback
 * wrappers straight into the abstract add methods.
 */
package com.jalderix.nitro.stkouyu

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.jalderix.nitro.core.HybridObject
import com.jalderix.nitro.core.Promise
import com.facebook.proguard.annotations.DoNotStrip

/**
 * A Kotlin class representing the StKouyu HybridObject.
 * Implement this abstract class to create Kotlin-based instances of StKouyu.
 */
@Keep
@DoNotStrip
abstract class HybridStKouyuSpec: HybridObject() {
  companion object {
    protected const val TAG = "HybridStKouyuSpec"
  }

  @DoNotStrip
  private lateinit var mHybridData: HybridData

  /**
   * Runs before any subclass initializer, so the native side exists first; it calls super directly
   * because the override below would only repeat the assignment.
   */
  init {
    mHybridData = initHybrid()
    super.updateNative(mHybridData);
  }

  override fun toString(): String {
    return "[HybridObject StKouyu]"
  }

  // Methods
  @Keep
  @DoNotStrip
  abstract fun setupEngine(options: StartOptions): Promise<Unit>

  @Keep
  @DoNotStrip
  abstract fun startRecord(name: String, options: RecordOptions): Promise<Unit>

  @Keep
  @DoNotStrip
  abstract fun stopRecord(): Unit

  @Keep
  @DoNotStrip
  abstract fun cancelRecord(): Unit

  @Keep
  @DoNotStrip
  abstract fun getEngineStatus(): STEngineStatus

  @Keep
  @DoNotStrip
  abstract fun dropEngine(): Unit

  @Keep
  @DoNotStrip
  abstract fun getUUID(): String

  /**
   * Each add method takes a plain Kotlin lambda; the _cxx methods below feed them native callback
   * wrappers.
   */
  abstract fun addScoreListener(listener: (event: STScoreEvent) -> Unit): Subscription

  abstract fun addTickListener(listener: (event: STTickEvent) -> Unit): Subscription

  abstract fun addRecordingListener(listener: (event: STRecordingEvent) -> Unit): Subscription

  abstract fun addPauseListener(listener: (event: STPauseEvent) -> Unit): Subscription

  abstract fun addStartListener(listener: (event: STStartEvent) -> Unit): Subscription

  abstract fun addStartFailedListener(listener: (event: STStartFailedEvent) -> Unit): Subscription

  abstract fun addRecordEndListener(listener: (event: STRecordEndEvent) -> Unit): Subscription

  /**
   * Passing the wrapper where a lambda is expected compiles only because Func_void_STScoreEvent is
   * itself a function from STScoreEvent to Unit; the other _cxx methods rely on the same.
   */
  @Keep
  @DoNotStrip
  private fun addScoreListener_cxx(listener: Func_void_STScoreEvent): Subscription {
    return this.addScoreListener(listener)
  }

  @Keep
  @DoNotStrip
  private fun addTickListener_cxx(listener: Func_void_STTickEvent): Subscription {
    return this.addTickListener(listener)
  }

  @Keep
  @DoNotStrip
  private fun addRecordingListener_cxx(listener: Func_void_STRecordingEvent): Subscription {
    return this.addRecordingListener(listener)
  }

  @Keep
  @DoNotStrip
  private fun addPauseListener_cxx(listener: Func_void_STPauseEvent): Subscription {
    return this.addPauseListener(listener)
  }

  @Keep
  @DoNotStrip
  private fun addStartListener_cxx(listener: Func_void_STStartEvent): Subscription {
    return this.addStartListener(listener)
  }

  @Keep
  @DoNotStrip
  private fun addStartFailedListener_cxx(listener: Func_void_STStartFailedEvent): Subscription {
    return this.addStartFailedListener(listener)
  }

  @Keep
  @DoNotStrip
  private fun addRecordEndListener_cxx(listener: Func_void_STRecordEndEvent): Subscription {
    return this.addRecordEndListener(listener)
  }

  /**
   * Native call that builds the C++ side and returns its handle.
   */
  private external fun initHybrid(): HybridData
  /**
   * Keeps the local field and the base class pointing at the same handle whenever it is replaced.
   */
  override fun updateNative(hybridData: HybridData) {
    mHybridData = hybridData
    super.updateNative(hybridData)
  }
}
