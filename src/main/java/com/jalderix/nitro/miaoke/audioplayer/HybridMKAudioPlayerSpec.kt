/*
 * Base class for an audio player that holds a nullable current item, reports whether it is
 * playing, keeps nullable rate and volume, and offers play, pause, resume, seek, stop and reset.
 * Native code registers listeners through the private _cxx methods, each of which passes its
 * Func_void_* argument to the matching abstract listenTo method. Because those arguments are
 * accepted where Kotlin function types are expected, each Func_void_* interface must extend the
 * matching FunctionN type.
 */
package com.jalderix.nitro.miaoke.audioplayer

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.jalderix.nitro.core.HybridObject
import com.facebook.proguard.annotations.DoNotStrip

/** Base class of the MKAudioPlayer hybrid object, backed by native [HybridData]. */
@Keep
@Suppress(
  "KotlinJniMissingFunction", "JoinDeclarationAndAssignment", "RedundantSuppression",
  "RedundantUnitReturnType", "SimpleRedundantLet", "LocalVariableName", "PropertyName",
  "PrivatePropertyName", "LocalVariableName")
@DoNotStrip
abstract class HybridMKAudioPlayerSpec : HybridObject {
        companion object {
          protected const val TAG = "HybridMKAudioPlayerSpec"
        }

        @DoNotStrip
        private lateinit var mHybridData: HybridData

        @Suppress("KotlinJniMissingFunction")
        constructor() : super() {
          // initHybrid runs inside the base constructor, so the native part exists before any
          // subclass field initializer runs.
          mHybridData = initHybrid()
          super.updateNative(mHybridData)
        }

        private external fun initHybrid(): HybridData

        override fun toString(): String {
          return "[HybridObject MKAudioPlayer]"
        }

        override fun updateNative(hybridData: HybridData) {
          mHybridData = hybridData
          super.updateNative(hybridData)
        }

        /**
         * These private methods are not called from Kotlin, and the annotations keep them under
         * their names.
         */
        @Keep
@DoNotStrip
        private fun listenToError_cxx(errorListener: Func_void_std__string_double): Unit {
          return listenToError(errorListener)
        }

        @Keep
@DoNotStrip
        private fun listenToLoad_cxx(loadListener: Func_void_double_double): Unit {
          return listenToLoad(loadListener)
        }

        @Keep
@DoNotStrip
        private fun listenToPlaying_cxx(playingListener: Func_void_bool_double_double): Unit {
          return listenToPlaying(playingListener)
        }

        @Keep
@DoNotStrip
        private fun listenToPrepare_cxx(prepareListener: Func_void_bool): Unit {
          return listenToPrepare(prepareListener)
        }

        @Keep
@DoNotStrip
        private fun listenToStop_cxx(stopListener: Func_void_bool): Unit {
          return listenToStop(stopListener)
        }

        /**
         * currentItem is null until an item is played; setCurrentItem takes null too.
         */
        @Keep
@DoNotStrip
        abstract fun getCurrentItem(): HybridMKAudioPlayItemSpec?

        @Keep
@DoNotStrip
        abstract fun setCurrentItem(k: HybridMKAudioPlayItemSpec?)


        /**
         * Playing state is read-only, since there is no setter.
         */
        @Keep
@DoNotStrip
        abstract fun getPlaying(): Boolean


        /**
         * Null may be both read and written for rate and for volume.
         */
        @Keep
@DoNotStrip
        abstract fun getRate(): Double?

        @Keep
@DoNotStrip
        abstract fun setRate(d1: Double?)


        @Keep
@DoNotStrip
        abstract fun getVolume(): Double?

        @Keep
@DoNotStrip
        abstract fun setVolume(d1: Double?)


        /**
         * Implementations receive plain Kotlin function types, so they can store and call
         * listeners without depending on the Func_void_* classes.
         */
        abstract fun listenToError(errorListener: Function2<String, Double, Unit>): Unit
        abstract fun listenToLoad(loadListener: Function2<Double, Double, Unit>): Unit
        abstract fun listenToPlaying(playingListener: Function3<Boolean, Double, Double, Unit>): Unit
        abstract fun listenToPrepare(prepareListener: Function1<Boolean, Unit>): Unit
        abstract fun listenToStop(stopListener: Function1<Boolean, Unit>): Unit

@Keep
@DoNotStrip
        abstract fun pause(): Unit

/**
 * options may be null, but audioPlayItem may not.
 */
@Keep
@DoNotStrip
        abstract fun play(audioPlayItem: HybridMKAudioPlayItemSpec, options: MKAudioPlayerOptions?): Unit

@Keep
@DoNotStrip
        abstract fun reset(): Unit

@Keep
@DoNotStrip
        abstract fun resume(): Unit

@Keep
@DoNotStrip
        abstract fun seekTo(time: Double): Unit

@Keep
@DoNotStrip
        abstract fun stop(): Unit
}
