/*
 * Tests the RTNShanYan module, which runs one-tap login through an authorisation page. initWith
 * checks the app id, and preGetPhoneNumber and the operator calls need a SIM inserted with
 * insertSim. quickLogin opens a page built from the config map, which openAuthPage drives. Page
 * actions reach JavaScript as shanyan_action and shanyan_other_action events. The login promise
 * settles only once a login goes through with the privacy checkbox ticked.
 */
package com.syrirel.xktalk.shanyan

import android.app.AlertDialog
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.facebook.react.bridge.ReadableMap
import com.syrirel.xktalk.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.JsPromise
import testing.jsMap
import testing.allViews
import testing.eventsNamed
import testing.insertSim
import testing.module
import testing.openAuthPage
import testing.startApp
import testing.waitFor
import testing.withText

@RunWith(RobolectricTestRunner::class)
class ShanYanModuleTest {
  private val context = startApp()
  private val shanYan = context.module<ShanYanModule>("RTNShanYan")

  @Test
  fun initAndPreFetchAnswerFromTheAppIdAndTheSim() {
    // An empty app id rejects with code 1023 and a resultCode of -1 in userInfo.
    val empty = JsPromise().also { shanYan.initWith("", it) }
    assertEquals("1023", empty.code)
    assertEquals("appId is empty", empty.message)
    assertEquals("-1", empty.userInfo!!.getString("resultCode"))

    // A valid init resolves with text containing the app id.
    assertTrue(JsPromise().also { shanYan.initWith("app-1", it) }.value.toString().contains("app-1"))
    assertEquals("no supported SIM card", JsPromise().also { shanYan.preGetPhoneNumber(it) }.message)
    // After this SIM is inserted, pre-fetch resolves and the operator is reported as CMCC. It
    // appears both directly and inside the JSON from getOperatorInfo.
    insertSim("46000")
    assertFalse(JsPromise().also { shanYan.preGetPhoneNumber(it) }.rejected)
    assertEquals("CMCC", JsPromise().also { shanYan.getOperatorType(it) }.value)
    assertEquals("CMCC", JSONObject(JsPromise().also { shanYan.getOperatorInfo(it) }.value as String).getString("operatorType"))
  }

  @Test
  fun quickLoginShowsTheConfiguredPageAndReportsItsActions() {
    insertSim("46000")
    JsPromise().also { shanYan.initWith("app-1", it) }
    val login = JsPromise()
    // third lists one extra login entry, wx, and disableBack makes the back key do nothing.
    shanYan.quickLogin(jsMap("title" to "Sign in", "subtitle" to "One tap", "third" to listOf("wx"), "disableBack" to true), login)
    val page = openAuthPage().get()
    val root = page.window.decorView

    root.withText("Sign in")
    root.withText("One tap")
    // The privacy line must include the service agreement title.
    assertTrue(page.privacyText.text.contains("《用户服务协议》"))
    // The single ImageView is the wx entry, made from the wx_login drawable.
    val wx = root.allViews().filterIsInstance<ImageView>().single()
    assertEquals(R.drawable.wx_login, shadowOf(wx.drawable).createdFromResId)
    assertEquals(2131231006, R.drawable.wx_login)

    // With disableBack set, back does not finish the page.
    page.onBackPressed()
    assertFalse(page.isFinishing)

    // Logging in with the checkbox still unticked sends one shanyan_action event of type 3 with
    // code 0. The login promise stays open.
    shanYan.triggerLogin()
    waitFor { context.eventsNamed("shanyan_action").isNotEmpty() }
    val action = (context.eventsNamed("shanyan_action").single().data as ReadableMap).toHashMap()
    assertEquals(mapOf("type" to 3, "code" to 0, "message" to ""), action)
    assertFalse(login.settled)

    // Each extra action is reported once, in click order. Leaving through the other-number link
    // finishes the page.
    wx.performClick()
    root.withText("其他手机号码登录").performClick()
    assertEquals(listOf("wxLogin", "otherPhone"), context.eventsNamed("shanyan_other_action").map { (it.data as ReadableMap).getString("type") })
    assertTrue(page.isFinishing)
  }

  @Test
  fun checkboxAlertLoginAndDismiss() {
    insertSim("46000")
    JsPromise().also { shanYan.initWith("app-1", it) }
    // With no login page open, the alert rejects, while dismissLogin still settles.
    assertEquals("loginActivity is null", JsPromise().also { shanYan.showCheckBoxAlert(jsMap(), it) }.message)
    assertTrue(JsPromise().also { shanYan.dismissLogin(true, it) }.settled)

    val login = JsPromise()
    // A null config opens the page with default settings.
    shanYan.quickLogin(null, login)
    val controller = openAuthPage()
    val page = controller.get()
    val alert = JsPromise()
    shanYan.showCheckBoxAlert(jsMap("title" to "Agree?", "message" to "Terms", "confirmText" to "Yes", "cancelText" to "No"), alert)
    waitFor { ShadowDialog.getLatestDialog() != null }
    val agreed = ShadowDialog.getLatestDialog() as AlertDialog
    // Confirming resolves the alert with true and ticks the page checkbox. Both happen
    // asynchronously, hence the wait.
    agreed.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    waitFor { alert.settled && page.checkBox.isChecked }
    assertEquals(true, alert.value)
    val backedOut = JsPromise().also { shanYan.showCheckBoxAlert(jsMap("title" to "Agree?"), it) }
    // Waits for the second dialog, which must be a new one that is showing, not the first.
    waitFor { ShadowDialog.getLatestDialog().let { it !== agreed && it.isShowing } }
    // Cancelling resolves false and leaves the earlier tick in place.
    ShadowDialog.getLatestDialog().cancel()
    waitFor { backedOut.settled }
    assertEquals(false, backedOut.value)
    assertTrue(page.checkBox.isChecked)

    // With the box ticked, the login resolves with a value starting with the app id, and the page
    // finishes.
    shanYan.triggerLogin()
    waitFor { login.settled }
    assertTrue((login.value as String).startsWith("app-1-"))
    assertTrue(page.isFinishing)
    // The progress bar shown during login stays visible until hideLoading hides it.
    val loading = page.window.decorView.allViews().filterIsInstance<ProgressBar>().single()
    assertEquals(View.VISIBLE, loading.visibility)
    shanYan.hideLoading()
    waitFor { loading.visibility == View.GONE }

    val dismissed = JsPromise().also { shanYan.dismissLogin(true, it) }
    // dismissLogin must be settled by the time the page is paused, stopped and destroyed.
    controller.pause().stop().destroy()
    assertTrue(dismissed.settled)
  }
}
