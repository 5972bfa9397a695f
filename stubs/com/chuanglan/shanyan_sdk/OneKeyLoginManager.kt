// Stand-in for the ShanYan one-key login SDK (a sign-in service; not served here). It signs nobody
// in with a carrier: its answers come from what it is handed (the app id, the SIM's carrier, the
// checkbox and the clicks on its auth page, AuthPageActivity). Results are JSON with innerCode and
// innerDesc, as the SDK's are.
package com.chuanglan.shanyan_sdk

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import com.chuanglan.shanyan_sdk.listener.ActionListener
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener
import com.chuanglan.shanyan_sdk.listener.InitListener
import com.chuanglan.shanyan_sdk.listener.LoginActivityStatusListener
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import java.util.UUID
import org.json.JSONObject

class OneKeyLoginManager private constructor() {
  private var appId: String? = null
  private var applicationContext: Context? = null
  private val mainHandler = Handler(Looper.getMainLooper())
  internal var uiConfig: ShanYanUIConfig? = null
  internal var statusListener: LoginActivityStatusListener? = null
  internal var actionListener: ActionListener? = null
  internal var openListener: OpenLoginAuthListener? = null
  internal var loginListener: OneKeyLoginListener? = null
  internal var finishOnLogin = true
  internal var page: AuthPageActivity? = null

  val shanYanVersion: String = "2.4.6"

  fun init(context: Context, appId: String, listener: InitListener) {
    if (appId.isBlank()) {
      listener.getInitStatus(INIT_FAILED, result(-1, "appId is empty"))
      return
    }
    this.appId = appId
    applicationContext = context.applicationContext
    listener.getInitStatus(SUCCESS_PREFETCH, result(0, "init success, appId $appId"))
  }

  /** Pre-fetches the number: it needs init and a SIM of a carrier that offers one-key login. */
  fun getPhoneInfo(listener: GetPhoneInfoListener) {
    // Checks only init and the SIM's operator code; the SDK's pre-fetch asks the carrier over
    // mobile data, so it can fail where this succeeds.
    when {
      appId == null -> listener.getPhoneInfoStatus(INIT_FAILED, result(-1, "not initialized"))
      carrier == null -> listener.getPhoneInfoStatus(INIT_FAILED, result(-2, "no supported SIM card"))
      else -> listener.getPhoneInfoStatus(SUCCESS_PREFETCH, result(0, "pre-fetched with $carrier"))
    }
  }

  fun setAuthThemeConfig(portrait: ShanYanUIConfig, landscape: ShanYanUIConfig?) {
    // The landscape config is ignored; the SDK uses it when the page is shown in landscape.
    uiConfig = portrait
  }

  fun setLoginActivityStatusListener(listener: LoginActivityStatusListener) {
    statusListener = listener
  }

  fun setActionListener(listener: ActionListener) {
    actionListener = listener
  }

  /** Opens the auth page; openListener hears 1000 once it shows, loginListener the login on it. */
  fun openLoginAuth(isFinish: Boolean, openListener: OpenLoginAuthListener, loginListener: OneKeyLoginListener) {
    val context = applicationContext
    if (appId == null || context == null) {
      openListener.getOpenLoginAuthStatus(INIT_FAILED, result(-1, "not initialized"))
      return
    }
    finishOnLogin = isFinish
    this.openListener = openListener
    this.loginListener = loginListener
    context.startActivity(Intent(context, AuthPageActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
  }

  fun finishAuthActivity() = onPage { it.finish() }

  fun setCheckBoxValue(checked: Boolean) = onPage { it.checkBox.isChecked = checked }

  fun performLoginClick() = onPage { it.loginButton.performClick() }

  fun setLoadingVisibility(visible: Boolean) = onPage { it.setLoading(visible) }

  fun getOperatorType(context: Context): String = carrierOf(context) ?: "UNKNOWN"

  fun getOperatorInfo(context: Context): String {
    val telephony = context.getSystemService(TelephonyManager::class.java)
    return JSONObject()
      .put("operatorType", getOperatorType(context))
      .put("operatorName", telephony.simOperatorName)
      .toString()
  }

  /** Logs in with the SIM's carrier; without a supported SIM the login fails. */
  internal fun login() {
    val listener = loginListener ?: return
    if (carrier == null) {
      listener.getOneKeyLoginStatus(INIT_FAILED, result(-2, "no supported SIM card"))
      return
    }
    // The SDK's token comes from the carrier, and a server trades it for the number; this one is
    // only the app id and a random UUID.
    val token = "$appId-${UUID.randomUUID()}"
    listener.getOneKeyLoginStatus(SUCCESS_LOGIN, JSONObject().put("token", token).toString())
  }

  internal fun opened() {
    openListener?.getOpenLoginAuthStatus(SUCCESS_LOGIN, result(0, "auth page opened"))
  }

  private fun onPage(action: (AuthPageActivity) -> Unit) {
    mainHandler.post { page?.let(action) }
  }

  private val carrier: String?
    get() = applicationContext?.let { carrierOf(it) }

  private fun carrierOf(context: Context): String? {
    val simOperator = context.getSystemService(TelephonyManager::class.java).simOperator ?: return null
    return when (simOperator) {
      "46000", "46002", "46004", "46007", "46008" -> "CMCC"
      "46001", "46006", "46009" -> "CUCC"
      "46003", "46005", "46011" -> "CTCC"
      else -> null
    }
  }

  private fun result(innerCode: Int, innerDesc: String): String =
    JSONObject().put("innerCode", innerCode).put("innerDesc", innerDesc).toString()

  companion object {
    private const val SUCCESS_PREFETCH = 1022
    private const val SUCCESS_LOGIN = 1000
    private const val INIT_FAILED = 1023

    private val instance = OneKeyLoginManager()

    @JvmStatic
    fun getInstance(): OneKeyLoginManager = instance
  }
}
