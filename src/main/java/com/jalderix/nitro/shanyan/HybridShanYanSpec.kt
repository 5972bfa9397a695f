/*
 * Declares the abstract ShanYan object that a Kotlin subclass fills in with callback properties,
 * read-only info properties and login methods, several of them returning a Promise. Building an
 * instance calls the native initHybrid, stores the HybridData it returns and passes it to
 * HybridObject through updateNative. The private _cxx getter and setter pairs bridge each callback
 * property: getters wrap the stored lambda in a Func_*_java object, while setters store the
 * incoming Func_* value directly, which compiles only because each Func_* type is already a
 * function of the property's type.
 */
package com.jalderix.nitro.shanyan

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.HybridObject
import com.jalderix.nitro.core.Promise

/**
 * A Kotlin class representing the ShanYan HybridObject.
 * Implement this abstract class to create Kotlin-based instances of ShanYan.
 */
@DoNotStrip
@Keep
abstract class HybridShanYanSpec: HybridObject() {
  /**
   * Runs before the init block, because initializers and init blocks run in declaration order, so
   * updateNative receives the HybridData made here.
   */
  @DoNotStrip
  private var mHybridData: HybridData = initHybrid()

  init {
    super.updateNative(mHybridData)
  }

  /**
   * Keeps this field in step with the HybridData the base class last received, then forwards it.
   */
  override fun updateNative(hybridData: HybridData) {
    mHybridData = hybridData
    super.updateNative(hybridData)
  }

  // Default implementation of `HybridObject.toString()`
  override fun toString(): String {
    // Fixed text that reads no instance state, so every instance prints the same string.
    return "[HybridObject ShanYan]"
  }

  // Properties
  abstract var onPressLogin: ((Boolean) -> Unit)?
  abstract var onPressCheckbox: ((Boolean) -> Unit)?
  abstract var onLoginSuccess: ((String) -> Unit)?
  abstract var onLoginFailed: ((Double, String, Double, String?) -> Unit)?
  abstract var onSelectOtherMethod: ((OtherActionType) -> Unit)?
  abstract var onPressPrivacy: ((Double, String?) -> Unit)?
  @get:DoNotStrip
  @get:Keep
  abstract val sdkVersion: String

  @get:DoNotStrip
  @get:Keep
  abstract val operatorType: String

  @get:DoNotStrip
  @get:Keep
  abstract val operatorInfo: String

  // Methods
  @DoNotStrip
  @Keep
  abstract fun initWith(appId: String): Promise<Unit>

  @DoNotStrip
  @Keep
  abstract fun preGetPhoneNumber(): Promise<Unit>

  @DoNotStrip
  @Keep
  abstract fun triggerLogin()

  @DoNotStrip
  @Keep
  abstract fun showCheckBoxAlert(options: CheckboxPromptOptions): Promise<Boolean>

  @DoNotStrip
  @Keep
  abstract fun hideLoading()

  @DoNotStrip
  @Keep
  abstract fun setCheckBoxValue(checked: Boolean)

  @DoNotStrip
  @Keep
  abstract fun dismissLogin(success: Boolean): Promise<Unit>

  /**
   * The subclass must accept a null config.
   */
  @DoNotStrip
  @Keep
  abstract fun quickLogin(config: LoginOptions?): Promise<Unit>

  /**
   * Implemented natively; called once per instance, from the mHybridData initializer.
   */
  private external fun initHybrid(): HybridData

  @DoNotStrip
  @Keep
  private fun getOnPressLogin_cxx(): Func_void_bool? {
    // Copied into a local val because an abstract var can't be smart-cast after the null check.
    val __result = onPressLogin
    if (__result != null) {
      // Each call builds a new wrapper around the same lambda, so two reads give distinct objects.
      val __wrappedResult = Func_void_bool_java(__result)
      return __wrappedResult
    } else {
      return null
    }
  }

  @DoNotStrip
  @Keep
  private fun setOnPressLogin_cxx(onPressLogin: Func_void_bool?) {
    // ?.let { it } passes null through unchanged, which clears the callback.
    this.onPressLogin = onPressLogin?.let { it }
  }

  @DoNotStrip
  @Keep
  private fun getOnPressCheckbox_cxx(): Func_void_bool? {
    val __result = onPressCheckbox
    if (__result != null) {
      val __wrappedResult = Func_void_bool_java(__result)
      return __wrappedResult
    } else {
      return null
    }
  }

  @DoNotStrip
  @Keep
  private fun setOnPressCheckbox_cxx(onPressCheckbox: Func_void_bool?) {
    this.onPressCheckbox = onPressCheckbox?.let { it }
  }

  /**
   * Same null check and wrapping as getOnPressLogin_cxx, here with Func_void_std__string_java.
   */
  @DoNotStrip
  @Keep
  private fun getOnLoginSuccess_cxx(): Func_void_std__string? {
    val __result = onLoginSuccess
    if (__result != null) {
      val __wrappedResult = Func_void_std__string_java(__result)
      return __wrappedResult
    } else {
      return null
    }
  }

  @DoNotStrip
  @Keep
  private fun setOnLoginSuccess_cxx(onLoginSuccess: Func_void_std__string?) {
    this.onLoginSuccess = onLoginSuccess?.let { it }
  }

  @DoNotStrip
  @Keep
  private fun getOnLoginFailed_cxx(): Func_void_double_std__string_double_std__optional_std__string_? {
    val __result = onLoginFailed
    if (__result != null) {
      val __wrappedResult = Func_void_double_std__string_double_std__optional_std__string__java(__result)
      return __wrappedResult
    } else {
      return null
    }
  }

  /**
   * Like the other setters, stores the Func_* value unchanged as the property's lambda.
   */
  @DoNotStrip
  @Keep
  private fun setOnLoginFailed_cxx(onLoginFailed: Func_void_double_std__string_double_std__optional_std__string_?) {
    this.onLoginFailed = onLoginFailed?.let { it }
  }

  @DoNotStrip
  @Keep
  private fun getOnSelectOtherMethod_cxx(): Func_void_OtherActionType? {
    val __result = onSelectOtherMethod
    if (__result != null) {
      val __wrappedResult = Func_void_OtherActionType_java(__result)
      return __wrappedResult
    } else {
      return null
    }
  }

  @DoNotStrip
  @Keep
  private fun setOnSelectOtherMethod_cxx(onSelectOtherMethod: Func_void_OtherActionType?) {
    this.onSelectOtherMethod = onSelectOtherMethod?.let { it }
  }

  @DoNotStrip
  @Keep
  private fun getOnPressPrivacy_cxx(): Func_void_double_std__optional_std__string_? {
    val __result = onPressPrivacy
    if (__result != null) {
      val __wrappedResult = Func_void_double_std__optional_std__string__java(__result)
      return __wrappedResult
    } else {
      return null
    }
  }

  @DoNotStrip
  @Keep
  private fun setOnPressPrivacy_cxx(onPressPrivacy: Func_void_double_std__optional_std__string_?) {
    this.onPressPrivacy = onPressPrivacy?.let { it }
  }

  /**
   * Holds the class name as a compile-time constant visible to subclasses.
   */
  companion object {
    protected const val TAG = "HybridShanYanSpec"
  }
}
