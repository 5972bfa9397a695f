/*
 * Declares the Kotlin side of the Lottie view that native code drives. Subclasses implement the
 * animation props, the event callbacks and the playback methods, and native code reaches these
 * members by name, which is why they carry @DoNotStrip and @Keep. The native peer comes from
 * initHybrid while the object is built, and it is handed to HybridView before anything else runs.
 */
package com.jalderix.nitro.lottie

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.views.HybridView

/**
 * A Kotlin class representing the NitroLottieView HybridView. Nitro's state updater sets the props
 * between beforeUpdate and afterUpdate.
 */
@DoNotStrip
@Keep
abstract class HybridNitroLottieViewSpec : HybridView() {
  @DoNotStrip
  private var mHybridData: HybridData = initHybrid()

  /**
   * Runs after mHybridData's initializer, so initHybrid has already produced the peer handed to
   * the base class here.
   */
  init {
    super.updateNative(mHybridData)
  }

  /**
   * Keeps the field in step with the base class whenever the peer is replaced.
   */
  override fun updateNative(hybridData: HybridData) {
    mHybridData = hybridData
    super.updateNative(hybridData)
  }

  override fun toString(): String {
    return "[HybridObject NitroLottieView]"
  }

  // Properties
  abstract var sourceJson: String?
  abstract var sourceName: String?
  abstract var sourceURL: String?
  abstract var sourceDotLottieURI: String?
  abstract var loop: Boolean?
  abstract var autoPlay: Boolean?
  abstract var speed: Double?
  abstract var progress: Double?
  abstract var renderMode: String?
  abstract var resizeMode: String?
  abstract var colorFilters: Array<LottieColorFilter>?
  abstract var onAnimationLoaded: (() -> Unit)?
  abstract var onAnimationFinish: ((Boolean) -> Unit)?
  abstract var onAnimationFailure: ((String) -> Unit)?

  // Methods
  @DoNotStrip
  @Keep
  abstract fun play()

  @DoNotStrip
  @Keep
  abstract fun playFromFrame(startFrame: Double?, toFrame: Double)

  @DoNotStrip
  @Keep
  abstract fun playFromProgress(startProgress: Double?, toProgress: Double)

  @DoNotStrip
  @Keep
  abstract fun pause()

  @DoNotStrip
  @Keep
  abstract fun resume()

  @DoNotStrip
  @Keep
  abstract fun reset()

  private external fun initHybrid(): HybridData

  companion object {
    protected const val TAG = "HybridNitroLottieViewSpec"
  }
}
