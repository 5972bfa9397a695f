/*
 * Base class for one audio item, named by a URL and an optional stream id, to which data is
 * appended as ArrayBuffer chunks. Its native part is created in the constructor, and updateNative
 * stores any replacement HybridData both here and in HybridObject.
 */
package com.jalderix.nitro.miaoke.audioplayer

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.jalderix.nitro.core.ArrayBuffer
import com.jalderix.nitro.core.HybridObject
import com.jalderix.nitro.core.Promise
import com.facebook.proguard.annotations.DoNotStrip

/** Base class of the MKAudioPlayItem hybrid object, backed by native [HybridData]. */
@Keep
@Suppress(
  "KotlinJniMissingFunction", "JoinDeclarationAndAssignment", "RedundantSuppression",
  "RedundantUnitReturnType", "SimpleRedundantLet", "LocalVariableName", "PropertyName",
  "PrivatePropertyName", "LocalVariableName")
@DoNotStrip
abstract class HybridMKAudioPlayItemSpec : HybridObject {
        companion object {
          protected const val TAG = "HybridMKAudioPlayItemSpec"
        }

        @DoNotStrip
        private lateinit var mHybridData: HybridData

        @Suppress("KotlinJniMissingFunction")
        constructor() : super() {
          mHybridData = initHybrid()
          super.updateNative(mHybridData)
        }

        private external fun initHybrid(): HybridData

        override fun toString(): String {
          return "[HybridObject MKAudioPlayItem]"
        }

        override fun updateNative(hybridData: HybridData) {
          mHybridData = hybridData
          super.updateNative(hybridData)
        }


        /**
         * streamId may be null while urlString is non-null, and both are read-only here.
         */
        @get:Keep
@get:DoNotStrip
        abstract val streamId: String?


        @get:Keep
@get:DoNotStrip
        abstract val urlString: String


        /**
         * appendData and finishAppending each return a Promise, so their work can finish after the
         * call returns.
         */
        @Keep
@DoNotStrip
        abstract fun appendData(data: ArrayBuffer): Promise<Unit>

@Keep
@DoNotStrip
        abstract fun finishAppending(): Promise<Unit>
}
