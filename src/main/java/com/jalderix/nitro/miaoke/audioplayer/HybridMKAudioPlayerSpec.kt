package com.jalderix.nitro.miaoke.audioplayer

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.jalderix.nitro.core.HybridObject
import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

/** Base class of the MKAudioPlayer hybrid object, backed by native [HybridData]. */
@Keep
@Suppress(
  "KotlinJniMissingFunction", "JoinDeclarationAndAssignment", "RedundantSuppression",
  "RedundantUnitReturnType", "SimpleRedundantLet", "LocalVariableName", "PropertyName",
  "PrivatePropertyName", "LocalVariableName")
@ExposedApi
abstract class HybridMKAudioPlayerSpec : HybridObject {
        companion object {
          protected const val TAG = "HybridMKAudioPlayerSpec"
        }

        @ExposedApi
        private lateinit var mHybridData: HybridData

        @Suppress("KotlinJniMissingFunction")
        constructor() : super() {
          // initHybrid must run before updateNative so the base class gets the new HybridData
          // during construction.
          mHybridData = initHybrid()
          super.updateNative(mHybridData)
        }

        private external fun initHybrid(): HybridData

        override fun toString(): String {
          return "[HybridObject MKAudioPlayer]"
        }

        override fun updateNative(hybridData: HybridData) {
          // Keeps this field and the base class on the same HybridData whenever it is replaced.
          mHybridData = hybridData
          super.updateNative(hybridData)
        }

        /**
         * Each private _cxx method takes the generated Func_* type and passes it unchanged to the
         * matching listenTo method, which accepts it as a Kotlin function type.
         */
        @Keep
@ExposedApi
        private fun listenToError_cxx(errorListener: Func_void_std__string_double): Unit {
          return listenToError(errorListener)
        }

        @Keep
@ExposedApi
        private fun listenToLoad_cxx(loadListener: Func_void_double_double): Unit {
          return listenToLoad(loadListener)
        }

        @Keep
@ExposedApi
        private fun listenToPlaying_cxx(playingListener: Func_void_bool_double_double): Unit {
          return listenToPlaying(playingListener)
        }

        @Keep
@ExposedApi
        private fun listenToPrepare_cxx(prepareListener: Func_void_bool): Unit {
          return listenToPrepare(prepareListener)
        }

        @Keep
@ExposedApi
        private fun listenToStop_cxx(stopListener: Func_void_bool): Unit {
          return listenToStop(stopListener)
        }

        /**
         * currentItem is null until an item is played; setCurrentItem takes null too.
         */
        @Keep
@ExposedApi
        abstract fun getCurrentItem(): HybridMKAudioPlayItemSpec?

        @Keep
@ExposedApi
        abstract fun setCurrentItem(k: HybridMKAudioPlayItemSpec?)


        /**
         * No setter: playing can be read but not assigned through this class.
         */
        @Keep
@ExposedApi
        abstract fun getPlaying(): Boolean


        /**
         * rate and volume are nullable, so null is a valid value to both read and assign.
         */
        @Keep
@ExposedApi
        abstract fun getRate(): Double?

        @Keep
@ExposedApi
        abstract fun setRate(d1: Double?)


        @Keep
@ExposedApi
        abstract fun getVolume(): Double?

        @Keep
@ExposedApi
        abstract fun setVolume(d1: Double?)


        abstract fun listenToError(errorListener: Function2<String, Double, Unit>): Unit
        abstract fun listenToLoad(loadListener: Function2<Double, Double, Unit>): Unit
        /**
         * playingListener receives playing, position and duration in the order used by
         * Func_void_bool_double_double.
         */
        abstract fun listenToPlaying(playingListener: Function3<Boolean, Double, Double, Unit>): Unit
        abstract fun listenToPrepare(prepareListener: Function1<Boolean, Unit>): Unit
        abstract fun listenToStop(stopListener: Function1<Boolean, Unit>): Unit

/**
 * The playback controls return Unit directly, unlike the Promise-returning item methods.
 */
@Keep
@ExposedApi
        abstract fun pause(): Unit

@Keep
@ExposedApi
        abstract fun play(audioPlayItem: HybridMKAudioPlayItemSpec, options: MKAudioPlayerOptions?): Unit

@Keep
@ExposedApi
        abstract fun reset(): Unit

@Keep
@ExposedApi
        abstract fun resume(): Unit

@Keep
@ExposedApi
        abstract fun seekTo(time: Double): Unit

@Keep
@ExposedApi
        abstract fun stop(): Unit
}
