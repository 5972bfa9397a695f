/*
 * Base class for a factory that builds audio play items, either directly from a stream id and URL
 * or later, through a Promise, from a URL. The constructor creates the native part with initHybrid
 * and hands it to HybridObject, and updateNative replaces it while keeping the local field and the
 * base class in step.
 */
package com.jalderix.nitro.miaoke.audioplayer

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.jalderix.nitro.core.HybridObject
import com.jalderix.nitro.core.Promise
import com.facebook.proguard.annotations.DoNotStrip
import java.io.IOException

/** Base class of the MKAudioPlayItemFactory hybrid object, backed by native [HybridData]. */
@Keep
@Suppress(
  "KotlinJniMissingFunction", "JoinDeclarationAndAssignment", "RedundantSuppression",
  "RedundantUnitReturnType", "SimpleRedundantLet", "LocalVariableName", "PropertyName",
  "PrivatePropertyName", "LocalVariableName")
@DoNotStrip
abstract class HybridMKAudioPlayItemFactorySpec : HybridObject {
        companion object {
          protected const val TAG = "HybridMKAudioPlayItemFactorySpec"
        }

        @DoNotStrip
        private lateinit var mHybridData: HybridData

        @Suppress("KotlinJniMissingFunction")
        constructor() : super() {
          // This runs in the base constructor, before any subclass field initializer.
          mHybridData = initHybrid()
          super.updateNative(mHybridData)
        }

        private external fun initHybrid(): HybridData

        override fun toString(): String {
          return "[HybridObject MKAudioPlayItemFactory]"
        }

        override fun updateNative(hybridData: HybridData) {
          mHybridData = hybridData
          super.updateNative(hybridData)
        }

        /**
         * May throw IOException, so Java callers must catch or declare it.
         */
        @Keep
@DoNotStrip
@Throws(IOException::class)
        abstract fun loadByStreamId(streamId: String, urlString: String): HybridMKAudioPlayItemSpec

@Keep
@DoNotStrip
        abstract fun loadFromUrl(url: String): Promise<HybridMKAudioPlayItemSpec>
}
