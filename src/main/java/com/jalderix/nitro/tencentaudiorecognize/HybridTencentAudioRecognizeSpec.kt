/*
 * Declares the abstract contract that a concrete speech-recognition object implements so native
 * code can reach it. The contract has nine nullable callback properties, a read-only sdkVersion,
 * and start, stop and cancel methods for real-time recognition. Construction creates the native
 * peer through initHybrid and hands it to the base class. Each callback also has a private getter
 * and setter pair that work in terms of Func_* interfaces. Getters wrap a stored lambda in its
 * *_java adapter, and setters store the incoming interface object directly as the property value.
 */
package com.jalderix.nitro.tencentaudiorecognize

import androidx.annotation.Keep

import com.facebook.jni.HybridData
import com.jalderix.nitro.core.HybridObject
import com.jalderix.nitro.core.Promise
import com.tencent.aai.exception.ClientException

import com.facebook.proguard.annotations.DoNotStrip

@DoNotStrip
@Keep
abstract class HybridTencentAudioRecognizeSpec: HybridObject() {
  /**
   * The property initializer runs before the init block, so the handle already exists when init
   * passes it to the base class.
   */
  @DoNotStrip
  private var mHybridData: HybridData = initHybrid()

  init {
    super.updateNative(mHybridData)
  }

  private external fun initHybrid(): HybridData

  /**
   * The init block calls super.updateNative directly and bypasses this override, because the field
   * was already set by its initializer. Later calls come here and keep the local handle in step
   * with the base class.
   */
  override fun updateNative(hybridData: HybridData) {
    mHybridData = hybridData
    super.updateNative(hybridData)
  }

  // Properties
  abstract var onError: ((Double?, String?, String?) -> Unit)?
  abstract var onFinish: Function1<String, Unit>?
  abstract var onSaveAudioData: Function1<String, Unit>?
  abstract var onSegmentSuccessRecognize: Function2<Double, String?, Unit>?
  abstract var onSilentDetectTimeOut: (() -> Unit)?
  abstract var onSliceRecognize: Function2<Double, String?, Unit>?
  abstract var onStartRecord: Function1<String?, Unit>?
  abstract var onStopRecord: (() -> Unit)?
  abstract var onUpdateVolumeDB: Function1<Double, Unit>?
  @get:DoNotStrip
  @get:Keep
  abstract val sdkVersion: String

  // Methods
  @DoNotStrip
  @Keep
  abstract fun cancelRealTimeRecognize(): Unit

  @DoNotStrip
  @Keep
  @Throws(ClientException::class)
  abstract fun startRealTimeRecognize(p0: RealTimeConfig): Promise<Unit>

  @DoNotStrip
  @Keep
  abstract fun stopRealTimeRecognize(): Unit

  // Private C++ bridges for types not directly supported in the Kotlin -> C++ bridge
  @DoNotStrip
  @Keep
  private fun getOnError_cxx(): Func_void_std__optional_double__std__optional_std__string__std__optional_std__string_? {
    // The property is read once into a local so that the null check and the wrap see the same
    // value. A null property yields null rather than an adapter.
    val __result = onError
    return if (__result != null) Func_void_std__optional_double__std__optional_std__string__std__optional_std__string__java(__result) else null
  }

  @DoNotStrip
  @Keep
  private fun setOnError_cxx(onError: Func_void_std__optional_double__std__optional_std__string__std__optional_std__string_?) {
    // Each setter stores the interface object itself as the lambda value. This compiles because
    // the Func_* type is a subtype of the property's function type. A later getter call then wraps
    // that object again in a new *_java adapter.
    this.onError = onError
  }

  @DoNotStrip
  @Keep
  private fun getOnFinish_cxx(): Func_void_std__string? {
    val __result = onFinish
    // A new adapter is built on every call, so two reads of the same callback return distinct
    // objects.
    return if (__result != null) Func_void_std__string_java(__result) else null
  }

  @DoNotStrip
  @Keep
  private fun setOnFinish_cxx(onFinish: Func_void_std__string?) {
    this.onFinish = onFinish
  }

  @DoNotStrip
  @Keep
  private fun getOnSaveAudioData_cxx(): Func_void_std__string? {
    val __result = onSaveAudioData
    return if (__result != null) Func_void_std__string_java(__result) else null
  }

  @DoNotStrip
  @Keep
  private fun setOnSaveAudioData_cxx(onSaveAudioData: Func_void_std__string?) {
    this.onSaveAudioData = onSaveAudioData
  }

  @DoNotStrip
  @Keep
  private fun getOnSegmentSuccessRecognize_cxx(): Func_void_double_std__optional_std__string_? {
    val __result = onSegmentSuccessRecognize
    return if (__result != null) Func_void_double_std__optional_std__string__java(__result) else null
  }

  @DoNotStrip
  @Keep
  private fun setOnSegmentSuccessRecognize_cxx(onSegmentSuccessRecognize: Func_void_double_std__optional_std__string_?) {
    this.onSegmentSuccessRecognize = onSegmentSuccessRecognize
  }

  @DoNotStrip
  @Keep
  private fun getOnSilentDetectTimeOut_cxx(): Func_void? {
    val __result = onSilentDetectTimeOut
    return if (__result != null) Func_void_java(__result) else null
  }

  @DoNotStrip
  @Keep
  private fun setOnSilentDetectTimeOut_cxx(onSilentDetectTimeOut: Func_void?) {
    this.onSilentDetectTimeOut = onSilentDetectTimeOut
  }

  @DoNotStrip
  @Keep
  private fun getOnSliceRecognize_cxx(): Func_void_double_std__optional_std__string_? {
    val __result = onSliceRecognize
    return if (__result != null) Func_void_double_std__optional_std__string__java(__result) else null
  }

  @DoNotStrip
  @Keep
  private fun setOnSliceRecognize_cxx(onSliceRecognize: Func_void_double_std__optional_std__string_?) {
    this.onSliceRecognize = onSliceRecognize
  }

  @DoNotStrip
  @Keep
  private fun getOnStartRecord_cxx(): Func_void_std__optional_std__string_? {
    val __result = onStartRecord
    return if (__result != null) Func_void_std__optional_std__string__java(__result) else null
  }

  @DoNotStrip
  @Keep
  private fun setOnStartRecord_cxx(onStartRecord: Func_void_std__optional_std__string_?) {
    this.onStartRecord = onStartRecord
  }

  @DoNotStrip
  @Keep
  private fun getOnStopRecord_cxx(): Func_void? {
    val __result = onStopRecord
    return if (__result != null) Func_void_java(__result) else null
  }

  @DoNotStrip
  @Keep
  private fun setOnStopRecord_cxx(onStopRecord: Func_void?) {
    this.onStopRecord = onStopRecord
  }

  @DoNotStrip
  @Keep
  private fun getOnUpdateVolumeDB_cxx(): Func_void_double? {
    val __result = onUpdateVolumeDB
    return if (__result != null) Func_void_double_java(__result) else null
  }

  @DoNotStrip
  @Keep
  private fun setOnUpdateVolumeDB_cxx(onUpdateVolumeDB: Func_void_double?) {
    this.onUpdateVolumeDB = onUpdateVolumeDB
  }

  override fun toString(): String {
    return "[HybridObject TencentAudioRecognize]"
  }

  companion object {
    protected const val TAG = "HybridTencentAudioRecognizeSpec"
  }
}
