/*
 * Declares the abstract Kotlin side of the WeixinOpen hybrid object, which a subclass extends to
 * implement the WeChat operations and the listener registrations; ten of the fourteen operations
 * return a Promise<Boolean>. Construction creates native hybrid data through initHybrid and hands
 * it to HybridObject. Any later replacement through updateNative is mirrored in mHybridData. The
 * private _cxx methods take Func_void_* callback objects and pass them unchanged to the abstract
 * add*Listener methods.
 */
package com.jalderix.nitro.weixinopen

import androidx.annotation.Keep

import com.facebook.jni.HybridData
import com.jalderix.nitro.core.HybridObject
import com.jalderix.nitro.core.Promise

import com.facebook.proguard.annotations.DoNotStrip

/**
 * The `WeixinOpen` HybridObject.
 * This is the Kotlin interface.
 *
 * To use this, extend it:
 * ```kt
 * @Keep
 * @DoNotStrip
 * class HybridWeixinOpen: HybridWeixinOpenSpec {
 *   // ...
 * }
 * ```
 */
@Keep
@DoNotStrip
abstract class HybridWeixinOpenSpec: HybridObject() {
  /**
   * Assigned while the property initializers run, which happens before the init block below, so
   * updateNative there receives the value just created.
   */
  @DoNotStrip
  private var mHybridData: HybridData = initHybrid()

  /**
   * Calls the base method directly, so the override below, which would only reassign the same
   * value, is skipped during construction.
   */
  init {
    super.updateNative(mHybridData)
  }

  /**
   * Implemented in native code; its result is the only initial value of mHybridData.
   */
  private external fun initHybrid(): HybridData

  companion object {
    protected const val TAG = "HybridWeixinOpenSpec"
  }
  
  /**
   * Keeps this class's copy and HybridObject's copy of the hybrid data in step. It stores first
   * and then forwards, so both hold the same reference after every update.
   */
  override fun updateNative(hybridData: HybridData) {
    mHybridData = hybridData
    super.updateNative(hybridData)
  }
  
  override fun toString(): String {
    return "[HybridObject WeixinOpen]"
  }

  // Methods
  @Keep
  @DoNotStrip
  abstract fun registerApp(appId: String, universalLink: String): Promise<Boolean>

  @Keep
  @DoNotStrip
  abstract fun startLog(level: Double): Unit

  @Keep
  @DoNotStrip
  abstract fun stopLog(): Unit

  @Keep
  @DoNotStrip
  abstract fun isWXAppInstalled(): Boolean

  @Keep
  @DoNotStrip
  abstract fun sendAuthRequest(scope: String, state: String): Promise<Boolean>

  @Keep
  @DoNotStrip
  abstract fun sendPayRequest(config: PayConfig): Promise<Boolean>

  @Keep
  @DoNotStrip
  abstract fun launchMiniProgram(config: WechatLaunchMiniProgramConfig): Promise<Boolean>

  @Keep
  @DoNotStrip
  abstract fun sendOpenBusinessViewRequest(config: OpenBusinessViewConfig): Promise<Boolean>

  @Keep
  @DoNotStrip
  abstract fun shareText(config: WechatShareTextConfig): Promise<Boolean>

  @Keep
  @DoNotStrip
  abstract fun shareImage(config: WechatShareImageConfig): Promise<Boolean>

  @Keep
  @DoNotStrip
  abstract fun shareLocalImage(config: WechatShareImageConfig): Promise<Boolean>

  @Keep
  @DoNotStrip
  abstract fun shareWebpage(config: WechatShareWebpageConfig): Promise<Boolean>

  @Keep
  @DoNotStrip
  abstract fun shareFile(config: WechatShareFileConfig): Promise<Boolean>

  @Keep
  @DoNotStrip
  abstract fun checkUniversalLink(): Unit

  /**
   * Each add*Listener takes a plain Kotlin function; nothing here stores it, so whether repeated
   * calls replace or add callbacks is up to the implementation.
   */
  abstract fun addAuthListener(callback: (resp: WechatAuthResponse) -> Unit): Unit

  abstract fun addPayListener(callback: (resp: WechatPayResponse) -> Unit): Unit

  abstract fun addShareListener(callback: (resp: WechatShareResponse) -> Unit): Unit

  abstract fun addLaunchMiniProgramListener(callback: (resp: WechatLaunchMiniProgramResponse) -> Unit): Unit

  abstract fun addOpenBusinessListener(callback: (resp: WechatOpenBusinessViewResponse) -> Unit): Unit

  abstract fun addLaunchFromWXListener(callback: (req: WechatLaunchFromWXReq) -> Unit): Unit

  abstract fun addShowMessageFromWXListener(callback: (req: WechatShowMessageFromWXReq) -> Unit): Unit

  abstract fun addGetMessageFromWXListener(callback: (req: WechatGetMessageFromWXReq) -> Unit): Unit

  // Private C++ bridging methods
  @Keep
  @DoNotStrip
  private fun addAuthListener_cxx(callback: Func_void_WechatAuthResponse) {
    // A Func_void_WechatAuthResponse is accepted where a (WechatAuthResponse) -> Unit is expected,
    // so the object is passed as is, without wrapping; the other _cxx methods below follow the
    // same pattern.
    addAuthListener(callback)
  }

  @Keep
  @DoNotStrip
  private fun addPayListener_cxx(callback: Func_void_WechatPayResponse) {
    addPayListener(callback)
  }

  @Keep
  @DoNotStrip
  private fun addShareListener_cxx(callback: Func_void_WechatShareResponse) {
    addShareListener(callback)
  }

  @Keep
  @DoNotStrip
  private fun addLaunchMiniProgramListener_cxx(callback: Func_void_WechatLaunchMiniProgramResponse) {
    addLaunchMiniProgramListener(callback)
  }

  @Keep
  @DoNotStrip
  private fun addOpenBusinessListener_cxx(callback: Func_void_WechatOpenBusinessViewResponse) {
    addOpenBusinessListener(callback)
  }

  @Keep
  @DoNotStrip
  private fun addLaunchFromWXListener_cxx(callback: Func_void_WechatLaunchFromWXReq) {
    addLaunchFromWXListener(callback)
  }

  @Keep
  @DoNotStrip
  private fun addShowMessageFromWXListener_cxx(callback: Func_void_WechatShowMessageFromWXReq) {
    addShowMessageFromWXListener(callback)
  }

  @Keep
  @DoNotStrip
  private fun addGetMessageFromWXListener_cxx(callback: Func_void_WechatGetMessageFromWXReq) {
    addGetMessageFromWXListener(callback)
  }

}
