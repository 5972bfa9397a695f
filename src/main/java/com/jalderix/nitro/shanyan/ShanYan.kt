/*
 * Bridges a one-key phone-number login SDK to a hybrid module: it exposes SDK version and operator
 * data, wraps the SDK's callback-based init, prefetch and auth-page calls in promises through
 * suspended coroutines, and forwards auth-page events to the nullable callback properties.
 * quickLogin registers the activity-status and action listeners, builds the page UI from
 * LoginOptions through buildUiConfig, then opens the page. Its promise settles when the page
 * opens, while the login result arrives later through onLoginSuccess or onLoginFailed. The
 * activity field, set and cleared by the status listener, is shared by dismissLogin and
 * showCheckBoxAlert, so both behave differently depending on whether the page is open.
 */
package com.jalderix.nitro.shanyan

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.ActionListener
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener
import com.chuanglan.shanyan_sdk.listener.InitListener
import com.chuanglan.shanyan_sdk.listener.LoginActivityStatusListener
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener
import com.chuanglan.shanyan_sdk.tool.ConfigPrivacyBean
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.UiThreadUtil
import com.jalderix.nitro.NitroModules
import com.jalderix.nitro.core.Promise
import com.facebook.proguard.annotations.DoNotStrip
import io.sentry.android.core.SentryLogcatAdapter
import org.json.JSONObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

@DoNotStrip
class ShanYan : HybridShanYanSpec() {
  
  /**
   * Each callback is optional; when one is unset, the matching SDK event is dropped without error.
   */
  override var onPressPrivacy: ((id: Double, name: String?) -> Unit)? = null
  override var onPressCheckbox: ((checked: Boolean) -> Unit)? = null
  override var onPressLogin: ((checked: Boolean) -> Unit)? = null
  override var onSelectOtherMethod: ((type: OtherActionType) -> Unit)? = null
  override var onLoginSuccess: ((token: String) -> Unit)? = null
  override var onLoginFailed: ((code: Double, message: String, size: Double, desc: String?) -> Unit)? = null
  
  /**
   * Read on every access; the !! throws if no application context is set, and the screen fields
   * further down read it while the object is being constructed.
   */
  private val reactContext : ReactApplicationContext
    get() = NitroModules.applicationContext!!
  /**
   * Fetched from the SDK singleton on each access rather than stored.
   */
  private val sdkManager : OneKeyLoginManager
    get() = OneKeyLoginManager.getInstance()
  /**
   * Non-null only between the auth activity's created and destroyed callbacks; dismissLogin and
   * showCheckBoxAlert branch on it.
   */
  private var activity: Activity? = null
  /**
   * One listener instance is reused across quickLogin calls, so every open page updates the same
   * activity field.
   */
  private val loginStatusListener = ActivityStatusListener()
  /**
   * Only one pending dismissal is held. A later dismissLogin runs it before its own, and it is
   * cleared after it runs once.
   */
  private var dismissCallback: (() -> Unit)? = null
  
  private fun resolveUnit(promise: Promise<Unit>) {
    promise.resolve(Unit)
  }
  
  private inner class ActivityStatusListener : LoginActivityStatusListener {
    override fun onActivityCreated(activity: Activity?) {
      this@ShanYan.activity = activity
    }
    
    /**
     * Clearing activity first makes later dismissLogin calls resolve at once; the pending chain
     * then resolves queued dismissals oldest first.
     */
    override fun onActivityDestroyed(activity: Activity?) {
      this@ShanYan.activity = null
      dismissCallback?.invoke()
      dismissCallback = null
    }
  }
  
  override val sdkVersion: String
    get() = sdkManager.shanYanVersion
  
  override val operatorType: String
    get() = sdkManager.getOperatorType(reactContext)
  
  override val operatorInfo: String
    get() = sdkManager.getOperatorInfo(reactContext)
  
  /**
   * Suspends until the SDK reports its init status; InitCallback resumes normally on code 1022 and
   * with a JsonResultException otherwise, which rejects the promise.
   */
  override fun initWith(appId: String): Promise<Unit> {
    return Promise.async {
      suspendCoroutine { continuation ->
        sdkManager.init(reactContext, appId, InitCallback(continuation))
      }
    }
  }
  
  override fun setCheckBoxValue(checked: Boolean) {
    sdkManager.setCheckBoxValue(checked)
  }
  
  override fun hideLoading() {
    sdkManager.setLoadingVisibility(false)
  }
  
  /**
   * Same pattern as initWith: code 1022 resolves and any other code rejects with the SDK's code
   * and message.
   */
  override fun preGetPhoneNumber(): Promise<Unit> {
    return Promise.async {
      suspendCoroutine { continuation -> sdkManager.getPhoneInfo(PhoneInfoCallback(continuation)) }
    }
  }
  
  /**
   * Listeners and the theme config are set before openLoginAuth, so the page is built and its
   * events are routed with them in place. The promise tracks only whether the page opened (code
   * 1000); the later login outcome goes to OneKeyLoginCallback, which reports through
   * onLoginSuccess or onLoginFailed instead.
   */
  override fun quickLogin(options: LoginOptions?): Promise<Unit> {
    return Promise.async {
      suspendCoroutine { continuation ->
        sdkManager.setLoginActivityStatusListener(loginStatusListener)
        sdkManager.setActionListener(ActionCallback(this@ShanYan))
        val config = buildUiConfig(options)
        sdkManager.setAuthThemeConfig(config, null)
        sdkManager.openLoginAuth(true, OpenLoginAuthCallback(continuation), OneKeyLoginCallback(this@ShanYan))
      }
    }
  }
  
  override fun dismissLogin(animated: Boolean): Promise<Unit> {
    val promise = Promise<Unit>()
    // With no auth page open there is nothing to wait for.
    if (activity == null) {
      resolveUnit(promise)
      return promise
    }
    // Resolved once the auth activity reports that it was destroyed, together with any earlier
    // dismissal still waiting
    val earlier = dismissCallback
    // Example: calls A then B while the page is open leave one callback that resolves A, then B,
    // when the destroyed event fires.
    dismissCallback = { earlier?.invoke(); resolveUnit(promise) }
    sdkManager.finishAuthActivity()
    return promise
  }
  
  /**
   * Posted to the UI thread; the call returns before the click is performed.
   */
  override fun triggerLogin() {
    UiThreadUtil.runOnUiThread {
      sdkManager.performLoginClick()
    }
  }
  
  /**
   * Resolves true on confirm and also checks the SDK checkbox, false on the cancel button (which
   * unchecks it), and rejects when no auth activity is open. The builder is made on the calling
   * thread with the auth activity as its context, and ShowDialogRunnable shows it on the UI
   * thread.
   */
  override fun showCheckBoxAlert(options: CheckboxPromptOptions): Promise<Boolean> {
    return Promise.async {
      suspendCoroutine { continuation ->
        activity?.let {
          val alertBuilder = AlertDialog.Builder(it).apply {
            setTitle(options.title)
            setMessage(options.message)
            setPositiveButton(options.confirmText, PositiveClickListener(this@ShanYan, continuation))
            setNegativeButton(options.cancelText, NegativeClickListener(this@ShanYan, continuation))
            // Back or a tap outside the dialog answers as No, without changing the checkbox.
            setOnCancelListener { continuation.resume(false) }
          }
          
          UiThreadUtil.runOnUiThread(ShowDialogRunnable(alertBuilder))
        } ?: continuation.resumeWithException(Exception("Login activity is not available"))
      }
    }
  }
  
  private class InitCallback(private val continuation: Continuation<Unit>) : InitListener {
    override fun getInitStatus(code: Int, message: String?) {
      // Only status 1022 counts as success; any other code becomes a JsonResultException that
      // carries the code and message.
      if (code == 1022) {
        Log.d("RTNShanYan", "init success: $code, $message")
        continuation.resume(Unit)
      } else {
        SentryLogcatAdapter.e("RTNShanYan", "init failed: $code, $message")
        continuation.resumeWithException(JsonResultException(code, message!!))
      }
    }
  }
  
  private class PhoneInfoCallback(private val continuation: Continuation<Unit>) : GetPhoneInfoListener {
    override fun getPhoneInfoStatus(code: Int, message: String?) {
      if (code == 1022) {
        Log.d("RTNShanYan", "getPhoneInfo success: $code, $message")
        continuation.resume(Unit)
      } else {
        SentryLogcatAdapter.e("RTNShanYan", "getPhoneInfo failed: $code, $message")
        continuation.resumeWithException(JsonResultException(code, message!!))
      }
    }
  }
  
  private class ActionCallback(private val yan: ShanYan) : ActionListener {
    /**
     * type selects the event: 1 is a privacy link tap with its id and name, 2 is a checkbox change
     * and 3 is a login button press, where id 1 means checked for both; any other type is ignored.
     */
    override fun ActionListner(type: Int, id: Int, name: String?) {
      when (type) {
        1 -> {
          yan.onPressPrivacy?.invoke(id.toDouble(), name!!)
        }
        2 -> {
          val isChecked = id == 1
          yan.onPressCheckbox?.invoke(isChecked)
        }
        3 -> {
          val isChecked = id == 1
          yan.onPressLogin?.invoke(isChecked)
        }
      }
    }
  }
  
  private class OpenLoginAuthCallback(private val continuation: Continuation<Unit>) : OpenLoginAuthListener {
    override fun getOpenLoginAuthStatus(code: Int, message: String?) {
      // Unlike init and prefetch, opening the page succeeds on code 1000.
      if (code == 1000) {
        Log.d("RTNShanYan", "openLoginAuth success: $code, $message")
        continuation.resume(Unit)
      } else {
        SentryLogcatAdapter.e("RTNShanYan", "openLoginAuth failed: $code, $message")
        continuation.resumeWithException(JsonResultException(code, message!!))
      }
    }
  }
  
  private class OneKeyLoginCallback(private val yan: ShanYan) : OneKeyLoginListener {
    override fun getOneKeyLoginStatus(code: Int, message: String?) {
      // On success the message is a JSON object and only its token field is forwarded; for example
      // a message of {"token":"abc"} calls onLoginSuccess with abc. On failure the exception built
      // from code and message supplies the message, inner code and description passed with the
      // outer code.
      if (code == 1000) {
        // Take out json
        val json = JSONObject(message)
        val token = json.getString("token")
        Log.d("RTNShanYan", "one key success: $code, $token")
        yan.onLoginSuccess?.invoke(token)
      } else {
        SentryLogcatAdapter.e("RTNShanYan", "one key failed: $code, $message")
        val error = JsonResultException(code, message!!)
        yan.onLoginFailed?.invoke(code.toDouble(), error.message, error.innerCode.toDouble(), error.innerDesc)
      }
    }
  }
  
  private class ShowDialogRunnable(private val builder: AlertDialog.Builder) : Runnable {
    override fun run() {
      builder.show()
    }
  }
  
  /**
   * Confirm sets the SDK checkbox to checked before resolving the alert's promise with true.
   */
  private class PositiveClickListener(private val yan: ShanYan, private val continuation: Continuation<Boolean>) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
      yan.sdkManager.setCheckBoxValue(true)
      continuation.resume(true)
    }
  }
  
  private class NegativeClickListener(private val yan: ShanYan, private val continuation: Continuation<Boolean>) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
      yan.sdkManager.setCheckBoxValue(false)
      continuation.resume(false)
    }
  }
  
  /**
   * Computed once while the object is built; the dp values divide pixels by density, so 1080 px at
   * density 3 gives 360 dp.
   */
  private val screenWidth = reactContext.getResources().getDisplayMetrics().widthPixels
  private val screenWidthDp = screenWidth / reactContext.getResources().getDisplayMetrics().density
  private val screenHeight = reactContext.getResources().getDisplayMetrics().heightPixels
  private val screenHeightDp = screenHeight / reactContext.getResources().getDisplayMetrics().density
  
  /**
   * Rounds to the nearest pixel by adding 0.5 before truncating: 16 dp at density 2.75 gives 44.0
   * + 0.5 = 44.5, truncated to 44.
   */
  private fun dpToPx(dp: Number): Int = (dp.toFloat() * reactContext.getResources().getDisplayMetrics().density + 0.5f).toInt()
  
  /**
   * Bound by reference as the click listener of the wx image built in buildUiConfig.
   */
  private fun onWeChatClick(view: View) {
    onSelectOtherMethod?.invoke(OtherActionType.WXLOGIN)
  }
  
  /**
   * Passed to addCustomView as the click handler of the other-number button.
   */
  private fun onOtherPhoneClick(context: Context?, view: View?) {
    onSelectOtherMethod?.invoke(OtherActionType.OTHERPHONE)
  }
  
  /**
   * Each call builds a fresh config; null options give the defaults: back allowed, no title, no
   * extra privacy links, the default tint and no third-party row.
   */
  private fun buildUiConfig(options: LoginOptions?): ShanYanUIConfig {
    val builder = ShanYanUIConfig.Builder()
    
    val disableBack = options?.disableBack
    
    val title = options?.title
    val subtitle = options?.subtitle
    // An empty list maps to null, so setMorePrivacy is skipped instead of receiving an empty list;
    // midStr is set only when provided.
    val privacyLinks = options?.privacyLinks?.takeIf { it.isNotEmpty() }?.let { links ->
      ArrayList<ConfigPrivacyBean>(links.size).apply {
        links.forEach { link ->
          val bean = ConfigPrivacyBean(link.name, link.url)
          link.midStr?.let { bean.setMidStr(it) }
          add(bean)
        }
      }
    }
    val otherPhoneInfo = options?.third
    // themeColor goes through Color.parseColor, for example #FF5722; when it is absent the opaque
    // 0xFF07AFFF tints the button and the link text.
    val btnTint: Int = options?.themeColor?.let {Color.parseColor(it)} ?: 0xFF07AFFF.toInt()
    
    // navigation bar
    builder.apply {
      setFitsSystemWindows(true)
      // disableBack null or false keeps back navigation and the return icon; only true disables
      // both.
      setBackPressedAvailable(disableBack != true)
      setNavText("")
      setNavReturnImgHidden(disableBack ?: false)
    }
    var imageId: Int = com.jalderix.nitro.shanyan.ShanyanResourceIds.resourceId
    
    // The width leaves 16 dp on each side, so a 360 dp screen gives 328 dp; the other-number
    // button converts it to pixels, while setLogBtnWidth receives the dp value truncated to Int.
    val btnWidth = screenWidthDp - 16 * 2
    val otherPhoneInfoierText: TextView = TextView(reactContext).apply {
      text = "其他手机号码登录"
      textSize = 15f
      gravity = Gravity.CENTER
      setTextColor(Color.BLACK)
      background = GradientDrawable().apply {
        setColor(Color.WHITE)
        setShape(GradientDrawable.RECTANGLE)
        setCornerRadius(dpToPx(16).toFloat())
        setStroke(1, Color.BLACK)
      }
      layoutParams = RelativeLayout.LayoutParams(dpToPx(btnWidth), dpToPx(50)).apply {
        setMargins(0, dpToPx(286), 0, 0)
        addRule(RelativeLayout.CENTER_HORIZONTAL)
        addRule(RelativeLayout.ALIGN_PARENT_TOP)
      }
    }
    
    // logo
    builder.setLogoHidden(true)
    // number
    builder.setNumberSize(36)
    builder.setNumberBold(true)
    
    builder.setLogBtnText("一键登录")
    builder.setLogBtnHeight(50)
    builder.setLogBtnWidth(btnWidth.toInt())
    val btnColorDrawable: GradientDrawable = GradientDrawable()
    btnColorDrawable.setColor(btnTint)
    btnColorDrawable.setShape(GradientDrawable.RECTANGLE)
    btnColorDrawable.setCornerRadius(dpToPx(16).toFloat())
    builder.setLogBtnImgPath(btnColorDrawable)
    // The tint is applied both as a rounded drawable with a 16 dp corner and as a plain background
    // color.
    builder.setLogBtnBackgroundColor(btnTint)
    
    builder.setPrivacyOffsetX(16)
    builder.setPrivacyTextSize(12)
    builder.setPrivacyOffsetGravityLeft(true)
    builder.setPrivacySmhHidden(true)
    builder.setAppPrivacyColor(0xFF999999.toInt(), btnTint)
    builder.setPrivacyNameUnderline(true)
    builder.setPrivacyState(false)
    builder.setPrivacyOffsetY(366)
    builder.setcheckBoxOffsetXY(8, 8)
    builder.setCheckBoxTipDisable(true)
    privacyLinks?.let { builder.setMorePrivacy(it) }
    
    builder.addCustomView(otherPhoneInfoierText, true, false, ::onOtherPhoneClick)
    // The title is added only when non-empty, and the subtitle only inside that branch, so a
    // subtitle without a title is never shown; the subtitle sits 40 dp from the top, below the
    // title's 16 dp offset.
    title?.takeIf { it.isNotEmpty() }?.let {
      val titleTextView = TextView(reactContext).apply {
        setText(it)
        setTextSize(16f)
        setTypeface(Typeface.DEFAULT_BOLD)
        setTextColor(Color.BLACK)
        val lp = RelativeLayout.LayoutParams(-2, -2).apply {
          setMargins(dpToPx(16), dpToPx(16), dpToPx(56), 0)
          // The 56dp end margin stops long titles from running to the edge.
          addRule(RelativeLayout.ALIGN_PARENT_START)
          addRule(RelativeLayout.ALIGN_PARENT_TOP)
        }
        layoutParams = lp
      }
      builder.addCustomView(titleTextView, false, false, null)
      
      subtitle?.takeIf { subtitle -> subtitle.isNotEmpty() }?.let {
        val subtitleTextView = TextView(reactContext).apply {
          setText(it)
          setTextSize(12f)
          setTextColor(0xFF999999.toInt())
          val lp = RelativeLayout.LayoutParams(-2, -2).apply {
            setMargins(dpToPx(16), dpToPx(40), dpToPx(56), 0)
            addRule(RelativeLayout.ALIGN_PARENT_START)
            addRule(RelativeLayout.ALIGN_PARENT_TOP)
          }
          
          layoutParams = lp
        }
        builder.addCustomView(subtitleTextView, false, false, null)
      }
    }
    // The row is added whenever third is non-null, even when it has no wx entry and so holds no
    // image; the wx image uses the resource id read from ShanyanResourceIds.
    otherPhoneInfo?.let {
      val otherPhoneInfoLayout = LinearLayout(reactContext).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
        val lp = RelativeLayout.LayoutParams(-1, -2).apply {
          setMargins(0, 0, 0, dpToPx(32))
          addRule(RelativeLayout.CENTER_HORIZONTAL)
          // The row sits 32dp above the bottom edge.
          addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }
        layoutParams = lp
      }
      
      // Add third party login buttons as image views
      
      if (it.contains("wx")) {
        val wxLoginImageView = ImageView(reactContext).apply {
          setImageResource(imageId)
          layoutParams = RelativeLayout.LayoutParams(dpToPx(40), dpToPx(40)).apply {
            setMargins(0, 0, 0, 0)
          }
          setOnClickListener(::onWeChatClick)
        }
        otherPhoneInfoLayout.addView(wxLoginImageView)
      }
      
      builder.addCustomView(otherPhoneInfoLayout, false, false, null)
    }
    return builder.build()
  }
}
