/*
 * Abstract base that ties a Kotlin TiktokBiz object to its C++ counterpart. Construction gets a
 * HybridData handle from the native initHybrid and registers it with the parent HybridObject.
 * Subclasses supply the four SDK operations. Those methods are kept from stripping so native code
 * can look them up through JNI.
 */
package com.jalderix.nitro.tiktokbiz

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.jalderix.nitro.core.HybridObject
import com.jalderix.nitro.core.Promise
import com.facebook.proguard.annotations.DoNotStrip

/**
 * A Nitro HybridObject base implementation for "TiktokBiz".
 * Inherit from this class to get a free base implementation for
 * all JNI and memory management.
 */
@Keep
@DoNotStrip
abstract class HybridTiktokBizSpec: HybridObject() {
  @DoNotStrip
  private var mHybridData: HybridData = initHybrid()

  init {
    super.updateNative(mHybridData)
  }

  override fun toString(): String {
    return "[HybridObject TiktokBiz]"
  }

  /**
   * Keeps the cached handle in step with the parent whenever a new handle is installed.
   */
  override fun updateNative(hybridData: HybridData) {
    mHybridData = hybridData
    super.updateNative(hybridData)
  }

  // JNI init
  private external fun initHybrid(): HybridData

  // Methods
  @Keep
  @DoNotStrip
  public abstract fun initializeSDK(appId: String, tiktokAppId: String, debugMode: Boolean?, disableAutoEvents: Boolean?, enableAutoIapTrack: Boolean?): Promise<Unit>

  @Keep
  @DoNotStrip
  public abstract fun identify(externalId: String?, externalUserName: String?, email: String?, phoneNumber: String?): Unit

  @Keep
  @DoNotStrip
  public abstract fun logout(): Unit

  @Keep
  @DoNotStrip
  public abstract fun trackTTEvent(name: String, id: String?, properties: String?): Unit

  companion object {
    protected const val TAG = "HybridTiktokBizSpec"
  }
}
