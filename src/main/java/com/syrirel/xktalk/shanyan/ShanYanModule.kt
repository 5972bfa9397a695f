/*
 * Bridges a one-key phone login SDK to React Native as the RTNShanYan module. JS calls initWith,
 * can prefetch with preGetPhoneNumber, and then calls quickLogin, which installs listeners, builds
 * the auth page theme from options and opens the page. Each SDK callback settles its call's
 * promise: it resolves with the SDK message or token on the success code, and otherwise rejects
 * with the code and the inner description that formatResult pulls out. The status listener keeps
 * the open auth activity in loginActivity, and dismissLogin and showCheckBoxAlert depend on it.
 * Taps on custom views and SDK actions reach JS as shanyan_other_action and shanyan_action events
 * through sendEvent.
 */
package com.syrirel.xktalk.shanyan

import resources.Colors
import resources.Drawables

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.LoginActivityStatusListener
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.bridge.WritableMap
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.modules.core.DeviceEventManagerModule

import io.sentry.android.core.SentryLogcatAdapter

import org.json.JSONObject

@ReactModule(name = ShanYanModule.NAME)
class ShanYanModule(private val ctx: ReactApplicationContext) :
  ReactContextBaseJavaModule(ctx) {
  /**
   * Holds the names JS must use, plus ReadableMap extensions that check hasKey first, so a missing
   * key yields null and callers can tell an absent option from false or an empty value.
   */
  companion object ReadableMapHelper {
    const val NAME = "RTNShanYan"
    const val ShanYanActionEvent = "shanyan_action"
    const val ShanYanOtherActionEvent = "shanyan_other_action"

    fun ReadableMap.getOptionalString(key: String): String? {
      return if (hasKey(key)) getString(key) else null
    }

    fun ReadableMap.getOptionalBoolean(key: String): Boolean? {
      return if (hasKey(key)) getBoolean(key) else null
    }

    /**
     * Converts a JS array to an ArrayList of plain values, giving null when the key is absent or
     * the stored array is null.
     */
    fun ReadableMap.getArrayList(key: String): ArrayList<Any>? {
      return if (hasKey(key)) getArray(key)?.toArrayList() else null
    }
  }

  private val screenWidth = ctx.resources.displayMetrics.widthPixels
  /**
   * Width in dp is pixels divided by density, e.g. 1080 px at density 3 gives 360 dp; configureUI
   * sizes both buttons from this.
   */
  private val screenWidthDp = screenWidth / ctx.resources.displayMetrics.density
  private val screenHeight = ctx.resources.displayMetrics.heightPixels
  private val screenHeightDp = screenHeight / ctx.resources.displayMetrics.density

  /**
   * Adjusted only by addListener and removeListeners, which JS event emitters call.
   */
  private var listenerCount = 0
  /**
   * Set while the auth activity is alive, by the status listener that quickLogin installs, and
   * null otherwise.
   */
  private var loginActivity: Activity? = null

  /**
   * Builds the SDK theme from the optional keys disableBack, title, subtitle and third; a null
   * options map gives a page with back enabled, no title and no third-party row.
   */
  private fun configureUI(options: ReadableMap?): ShanYanUIConfig {
    val disableBack = options?.getOptionalBoolean("disableBack")
    val title = options?.getOptionalString("title")
    val subtitle = options?.getOptionalString("subtitle")

    val grayColor = ctx.getColor(Colors.primary)

    // Leaves 16 dp on each side, e.g. a 360 dp screen gives 328 dp; the one-key button reuses this
    // width and the 50 dp height so the two buttons match.
    val otherPhoneBtnWidth = screenWidthDp - 32
    val otherPhoneBtnHeight = 50

    // 其他手机号码登录
    val otherPhoneGd = GradientDrawable().apply {
      setColor(Color.WHITE)
      shape = GradientDrawable.RECTANGLE
      cornerRadius = 16.dpF
      setStroke(1, Color.BLACK)
    }
    val otherPhoneView = TextView(ctx).apply {
      text = "其他手机号码登录"
      textSize = 15f
      gravity = Gravity.CENTER
      setTextColor(Color.BLACK)
      background = otherPhoneGd
      layoutParams = RelativeLayout.LayoutParams(
        otherPhoneBtnWidth.dp,
        otherPhoneBtnHeight.dp,
      ).apply {
        // Placed 286 dp below the top of the page and centred horizontally.
        setMargins(0, 286.dp, 0, 0)
        addRule(RelativeLayout.CENTER_HORIZONTAL)
        addRule(RelativeLayout.ALIGN_PARENT_TOP)
      }
    }

    // When disableBack is true, back press is turned off and the nav return image is hidden; when
    // it is null or false, both stay available.
    val builder =
      ShanYanUIConfig.Builder()
        .setFitsSystemWindows(true)
        .setBackPressedAvailable(disableBack != true)
        .setNavText("")
        .setNavReturnImgHidden(disableBack ?: false)
        .addCustomView(otherPhoneView, true, false) { v, _ ->
          val res = Arguments.createMap()
          // The tap only emits an event, and the module does not close the page itself.
          res.putString("type", "otherPhone")
          sendEvent(ShanYanOtherActionEvent, res)
        }
        .setLogoHidden(true)
        .setNumberSize(36)
        .setNumberBold(true)
        .setLogBtnText("一键登录")
        .setLogBtnHeight(otherPhoneBtnHeight)
        .setLogBtnWidth(otherPhoneBtnWidth.toInt())
        .setLogBtnImgPath(GradientDrawable().apply {
          setColor(grayColor)
          shape = GradientDrawable.RECTANGLE
          cornerRadius = 16.dpF
        })
        .setLogBtnBackgroundColor(grayColor)
        .setPrivacyOffsetX(16)
        .setPrivacyTextSize(12)
        .setPrivacyOffsetGravityLeft(true)
        .setAppPrivacyOne("用户服务协议", "https://www.app.example/ms/terms")
        .setAppPrivacyTwo("隐私协议", "https://www.app.example/ms/privacy")
        .setPrivacySmhHidden(true)
        .setAppPrivacyColor(0xFF999999.toInt(), grayColor)
        .setPrivacyNameUnderline(true)
        .setPrivacyState(false)
        .setPrivacyOffsetY(366)
        .setcheckBoxOffsetXY(8, 8)
        .setCheckBoxTipDisable(true)

    // 标题
    if (title != null && title.isNotEmpty()) {
      val titleView = TextView(ctx).apply {
        text = title
        textSize = 16f
        typeface = Typeface.DEFAULT_BOLD
        setTextColor(Color.BLACK)
        layoutParams = RelativeLayout.LayoutParams(
          RelativeLayout.LayoutParams.WRAP_CONTENT,
          RelativeLayout.LayoutParams.WRAP_CONTENT,
        ).apply {
          setMargins(16.dp, 16.dp, 56.dp, 0)
          addRule(RelativeLayout.ALIGN_PARENT_START)
          addRule(RelativeLayout.ALIGN_PARENT_TOP)
        }
      }
      builder.addCustomView(titleView, false, false, null)

      // 副标题
      if (subtitle != null && subtitle.isNotEmpty()) {
        val subtitleView = TextView(ctx).apply {
          text = subtitle
          textSize = 12f
          setTextColor(0xFF999999.toInt())
          layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT,
          ).apply {
            setMargins(16.dp, 40.dp, 56.dp, 0)
            addRule(RelativeLayout.ALIGN_PARENT_START)
            addRule(RelativeLayout.ALIGN_PARENT_TOP)
          }
        }
        builder.addCustomView(subtitleView, false, false, null)
      }
    }

    // 其他登陆方式
    val thirds = options?.getArrayList("third")?.map { it as String }
    if (thirds != null) {
      val container = LinearLayout(ctx).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
        layoutParams = RelativeLayout.LayoutParams(
          RelativeLayout.LayoutParams.MATCH_PARENT,
          RelativeLayout.LayoutParams.WRAP_CONTENT,
        ).apply {
          // Anchored 32 dp above the bottom of the page, spanning its full width so the icons
          // centre.
          setMargins(0, 0, 0, 32.dp)
          addRule(RelativeLayout.CENTER_HORIZONTAL)
          addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }
      }

      if (thirds.contains("wx")) {
        ImageView(ctx).apply {
          setImageResource(Drawables.wxLogin)
          RelativeLayout.LayoutParams(40.dp, 40.dp).apply {
            setMargins(0, 0, 0, 0)
          }.also { layoutParams = it }
          // A tap on the icon sends type wxLogin to JS, with the same event name as the
          // other-number button.
          setOnClickListener {
            val res = Arguments.createMap()
            res.putString("type", "wxLogin")
            sendEvent(ShanYanOtherActionEvent, res)
          }
        }.also {
          container.addView(it)
        }
      }
      builder.addCustomView(container, false, false, null)
    }

    return builder.build()
  }

  /**
   * Looked up on every access instead of being stored.
   */
  private val manager: OneKeyLoginManager
    get() = OneKeyLoginManager.getInstance()

  /**
   * Converts dp to pixels rounded to the nearest whole pixel, e.g. 16 at density 2.75 gives 44 +
   * 0.5 = 44.5, truncated to 44; at density 3 it gives 48.5, truncated to 48.
   */
  private val Number.dp: Int
    get() {
      val density = ctx.resources.displayMetrics.density
      return (this.toFloat() * density + 0.5f).toInt()
    }

  private val Int.dpF: Float
    get() = this.dp.toFloat()


  /**
   * The count is only bookkept here: sendEvent emits whatever its value.
   */
  @ReactMethod
  fun addListener(eventName: String) {
    listenerCount++
  }

  @ReactMethod
  fun dismissLogin(animate: Boolean, promise: Promise) {
    // With no auth page open there is nothing to wait for.
    if (loginActivity == null) {
      promise.resolve(null)
      return
    }
    // Replaces the status listener set by quickLogin, so the promise resolves only once the
    // destroy callback fires after finishAuthActivity; quickLogin installs its own listener again
    // on its next call.
    manager.setLoginActivityStatusListener(object : LoginActivityStatusListener {
      override fun onActivityCreated(activity: Activity) {}

      override fun onActivityDestroyed(activity: Activity) {
        loginActivity = null
        promise.resolve(null)
      }
    })
    manager.finishAuthActivity()
  }

  override fun getName() = NAME

  @ReactMethod
  fun getOperatorInfo(promise: Promise) {
    // The SDK result is logged and handed to JS unchanged.
    val res = manager.getOperatorInfo(ctx)

    Log.d(NAME, "getOperatorInfo: $res")
    promise.resolve(res)
  }

  @ReactMethod
  fun getOperatorType(promise: Promise) {
    val res = manager.getOperatorType(ctx)
    Log.d(NAME, "getOperatorType: $res")
    promise.resolve(res)
  }

  @ReactMethod
  fun hideLoading() {
    manager.setLoadingVisibility(false)
  }

  @ReactMethod
  fun initWith(appId: String, promise: Promise) {
    // Only code 1022 resolves, with the raw message; any other code rejects with that code as a
    // string plus the parsed inner description.
    manager.init(ctx, appId) { code, msg ->
      if (code == 1022) {
        Log.d(NAME, "init success: $code, $msg")
        promise.resolve(msg)
      } else {
        SentryLogcatAdapter.e(NAME, "init failed: $code, $msg")
        val (desc, info) = formatResult(msg)
        promise.reject(code.toString(), desc, info)
      }
    }
  }

  /**
   * Parses SDK messages that are JSON with innerCode and innerDesc, e.g. innerCode 1 and innerDesc
   * "x" give ("x", {resultCode: "1", desc: "x"}); org.json throws JSONException when msg is not
   * JSON or lacks either key.
   */
  private fun formatResult(msg: String): Pair<String, WritableMap?> {
    val json = JSONObject(msg)
    val code = json.getInt("innerCode")
    val desc = json.getString("innerDesc")
    val info = Arguments.createMap().apply {
      putString("resultCode", code.toString())
      putString("desc", desc)
    }
    return Pair(desc, info)
  }

  @ReactMethod
  fun preGetPhoneNumber(promise: Promise) {
    Log.d(NAME, "preGetPhoneNumber")
    // Uses the same 1022 success rule as initWith, resolving with the message that comes back from
    // the SDK.
    manager.getPhoneInfo { code, msg ->
      if (code == 1022) {
        Log.d(NAME, "getPhoneInfo success: $code, $msg")
        promise.resolve(msg)
      } else {
        SentryLogcatAdapter.e(NAME, "getPhoneInfo failed: $code, $msg")
        val (desc, info) = formatResult(msg)
        promise.reject(code.toString(), desc, info)
      }
    }
  }

  @ReactMethod
  fun quickLogin(options: ReadableMap?, promise: Promise) {
    // Installed before the page opens so that loginActivity and the action events cover the page's
    // whole life.
    manager.setLoginActivityStatusListener(object : LoginActivityStatusListener {
      override fun onActivityCreated(activity: Activity) {
        Log.v(NAME, "onActivityCreated: $activity")
        loginActivity = activity
      }

      override fun onActivityDestroyed(activity: Activity) {
        Log.v(NAME, "onActivityDestroyed: $activity")
        loginActivity = null
      }
    })
    // Forwards every SDK action to JS as {type, code, message} with no filtering.
    manager.setActionListener { type, code, msg ->
      val res = Arguments.createMap()
      res.putInt("type", type)
      res.putInt("code", code)
      res.putString("message", msg)
      Log.d(NAME, "actionListener: $type, $code, $msg")
      sendEvent(ShanYanActionEvent, res)
    }

    val config = configureUI(options)
    manager.setAuthThemeConfig(config, null)

    // The first callback reports the page opening: code 1000 only logs and leaves the promise for
    // the second callback, and any other code rejects.
    manager.openLoginAuth(true, { code, msg ->
      if (code == 1000) {
        Log.d(NAME, "openLoginAuth success: $code, $msg")
      } else {
        SentryLogcatAdapter.e(NAME, "openLoginAuth failed: $code, $msg")
        val (desc, info) = formatResult(msg)
        promise.reject(code.toString(), desc, info)
      }
    }) { code, msg ->
      if (code == 1000) {
        try {
          val token = JSONObject(msg).getString("token")
          Log.d(NAME, "one key success: $code, $token")
          promise.resolve(token)
        } catch (e: Exception) {
          SentryLogcatAdapter.e(NAME, "one key parse failed: $code, $msg")
          promise.reject(e)
        }
      } else {
        SentryLogcatAdapter.e(NAME, "one key failed: $code, $msg")
        val (desc, info) = formatResult(msg)
        promise.reject(code.toString(), desc, info)
      }
    }
  }

  @ReactMethod
  fun removeListeners(count: Int) {
    listenerCount -= count
  }

  @ReactMethod
  fun setCheckBoxValue(value: Boolean, promise: Promise) {
    Log.d(NAME, "setCheckBoxValue: $value")
    // Resolves right after the call returns and reports no value.
    manager.setCheckBoxValue(value)
    promise.resolve(null)
  }

  @ReactMethod
  fun showCheckBoxAlert(options: ReadableMap, promise: Promise) {
    val title = options.getOptionalString("title")
    val message = options.getOptionalString("message")
    val confirmText = options.getOptionalString("confirmText")
    val cancelText = options.getOptionalString("cancelText")

    // The dialog is built on the auth activity, so with no page open the call rejects instead.
    if (loginActivity != null) {
      val dialog = AlertDialog.Builder(loginActivity).apply {
        setTitle(title)
        setMessage(message)
        setPositiveButton(confirmText) { _, _ ->
          manager.setCheckBoxValue(true)
          promise.resolve(true)
        }
        setNegativeButton(cancelText) { _, _ ->
          manager.setCheckBoxValue(false)
          promise.resolve(false)
        }
        // Back or a tap outside the dialog answers as No, without changing the checkbox.
        setOnCancelListener { promise.resolve(false) }
      }
      // The builder is made on the calling thread, but show runs on the UI thread as Android
      // dialogs require.
      UiThreadUtil.runOnUiThread {
        dialog.show()
      }
    } else {
      promise.reject(null, "loginActivity is null")
    }
  }

  private fun sendEvent(event: String, data: Any?) {
    // Emits through the device event emitter, reaching every JS subscriber of that event name.
    ctx.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(event, data)
  }

  @ReactMethod
  fun triggerLogin() {
    Log.d(NAME, "triggerLogin")
    // Returns nothing to JS, so any outcome must come through the promise and listeners that
    // quickLogin set up.
    manager.performLoginClick()
  }
}
