/*
 * Abstract base that binds a Kotlin object to its C++ counterpart. The field initializer calls the
 * JNI initHybrid to get a HybridData handle, and the init block, which runs after it, passes that
 * handle to HybridObject.updateNative. Each abstract method is one that native code calls by name,
 * so @DoNotStrip and @Keep keep it through shrinking, and DeviceInfo supplies the bodies.
 */
package com.jalderix.nitro.deviceinfo

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import com.facebook.jni.HybridData
import com.jalderix.nitro.core.HybridObject
import com.jalderix.nitro.core.Promise

/**
 * A Kotlin class representing the DeviceInfo HybridObject
 */
@DoNotStrip
@Keep
abstract class HybridDeviceInfoSpec: HybridObject() {
  @Suppress( "PropertyName")
  @DoNotStrip
  private var mHybridData: HybridData = initHybrid()

  init {
    super.updateNative(mHybridData)
  }

  override fun toString(): String {
    return "[HybridObject DeviceInfo]"
  }

  @DoNotStrip
  @Keep
  abstract fun getAdvertisingIdIOS(): Promise<String?>

  @DoNotStrip
  @Keep
  abstract fun getAndroidId(): String?

  @DoNotStrip
  @Keep
  abstract fun getAppVersion(): String?

  @DoNotStrip
  @Keep
  abstract fun getAttributionTokenIOS(): Promise<String?>

  @DoNotStrip
  @Keep
  abstract fun getBuildVersion(): String?

  @DoNotStrip
  @Keep
  abstract fun getBundleIdentifier(): String?

  @DoNotStrip
  @Keep
  abstract fun getGoogleAdvertisingId(): Promise<String?>

  @DoNotStrip
  @Keep
  abstract fun getInstallReferrerAndroid(): Promise<String?>

  @DoNotStrip
  @Keep
  abstract fun getOAIDAndroid(cert: String): Promise<String?>

  @DoNotStrip
  @Keep
  abstract fun getWebViewUserAgent(): Promise<String?>

  /**
   * Stores the new handle before delegating, so the field and the base class keep referring to the
   * same native object.
   */
  override fun updateNative(hybridData: HybridData) {
    mHybridData = hybridData
    super.updateNative(hybridData)
  }

  // C++ JNI bridge to initialize the Hybrid Object
  private external fun initHybrid(): HybridData

  companion object {
    protected const val TAG = "HybridDeviceInfoSpec"
  }
}
