/*
 * Tests ShanYan's init, phone-number pre-fetch, quick-login page and checkbox alert under
 * Robolectric. The privacy, checkbox, login, other-method, success and failure callbacks append
 * strings to calls, so a single assertion fixes their order. Without a SIM the pre-fetch and the
 * login fail; insertSim provides a carrier so the full page works, and openAuthPage brings up the
 * page that the quickLogin promise resolves after.
 */
package com.jalderix.nitro.shanyan

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testing.allViews
import testing.awaitError
import testing.awaitValue
import testing.insertSim
import testing.openAuthPage
import testing.startApp
import testing.waitFor
import testing.withText

@RunWith(RobolectricTestRunner::class)
class ShanYanTest {
  /**
   * startApp sits in init ahead of the properties, so it runs before ShanYan() is constructed.
   */
  init {
    startApp()
  }

  private val shanYan = ShanYan()
  private val calls = mutableListOf<String>()

  private fun listen() {
    shanYan.onPressPrivacy = { id, name -> calls += "privacy $id $name" }
    shanYan.onPressCheckbox = { calls += "checkbox $it" }
    shanYan.onPressLogin = { calls += "login $it" }
    shanYan.onSelectOtherMethod = { calls += "other $it" }
    // Only the part of the token before the first '-' is kept, so the assertion does not depend on
    // the rest.
    shanYan.onLoginSuccess = { calls += "success ${it.substringBefore('-')}" }
    shanYan.onLoginFailed = { code, _, innerCode, desc -> calls += "failed $code $innerCode $desc" }
  }

  @Test
  fun initFailureCarriesTheParsedInnerCodeAndDesc() {
    // An empty app id rejects with a JsonResultException whose innerCode and innerDesc have been
    // parsed out, here -1 and "appId is empty".
    val error = shanYan.initWith("").awaitError() as JsonResultException
    assertEquals(-1, error.innerCode)
    assertEquals("appId is empty", error.innerDesc)
    shanYan.initWith("app").awaitValue()
    assertEquals("no supported SIM card", (shanYan.preGetPhoneNumber().awaitError() as JsonResultException).innerDesc)
    // With no SIM the operator type stays UNKNOWN.
    assertEquals("UNKNOWN", shanYan.operatorType)
    assertTrue(shanYan.sdkVersion.isNotEmpty())
  }

  @Test
  fun quickLoginPageReportsEveryActionThroughTheCallbacks() {
    insertSim("46001")
    shanYan.initWith("app").awaitValue()
    shanYan.preGetPhoneNumber().awaitValue()
    // Once this SIM is inserted, the operator type reads CUCC.
    assertEquals("CUCC", shanYan.operatorType)
    listen()
    val opened = shanYan.quickLogin(LoginOptions("Sign in", null, true, "#FF0000", arrayOf("wx"),
      arrayOf(PrivacyLink("Kids", "https://www.app.example/kids", "、"))))
    val page = openAuthPage().get()
    opened.awaitValue()
    val root = page.window.decorView
    root.withText("Sign in")
    // A single privacy link is shown in book-title marks after the agree prefix, without its
    // separator.
    assertEquals("同意《Kids》", page.privacyText.text.toString())
    assertEquals(Color.RED, (page.loginButton.background as GradientDrawable).color!!.defaultColor)
    assertEquals(ShanyanResourceIds.resourceId, org.robolectric.Shadows.shadowOf(
      root.allViews().filterIsInstance<ImageView>().single().drawable).createdFromResId)

    // Pressing login before the checkbox is ticked reports "login false".
    shanYan.triggerLogin()
    waitFor { calls.isNotEmpty() }
    page.checkBox.performClick()
    val text = page.privacyText.text as Spanned
    text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(page.privacyText)
    root.allViews().filterIsInstance<ImageView>().single().performClick()
    shanYan.triggerLogin()
    waitFor { calls.size == 6 }
    // The privacy index arrives as 0.0, a Double, and tapping the only image reports WXLOGIN for
    // the "wx" method.
    assertEquals(listOf("login false", "checkbox true", "privacy 0.0 Kids", "other WXLOGIN", "login true", "success app"), calls)
  }

  @Test
  fun loginFailsWithoutASimAndTheAlertNeedsThePage() {
    shanYan.initWith("app").awaitValue()
    // Before any page is open the alert rejects, but dismissLogin still resolves with Unit.
    assertEquals("Login activity is not available",
      shanYan.showCheckBoxAlert(CheckboxPromptOptions("Agree?", "Terms", "Yes", "No")).awaitError().message)
    assertEquals(Unit, shanYan.dismissLogin(true).awaitValue())
    listen()
    val opened = shanYan.quickLogin(null)
    val controller = openAuthPage()
    opened.awaitValue()

    val answer = shanYan.showCheckBoxAlert(CheckboxPromptOptions("Agree?", "Terms", "Yes", "No"))
    waitFor { ShadowDialog.getLatestDialog() != null }
    val answerDialog = ShadowDialog.getLatestDialog() as AlertDialog
    // The negative button resolves the alert with false.
    answerDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
    assertFalse(answer.awaitValue())
    val backedOut = shanYan.showCheckBoxAlert(CheckboxPromptOptions("Agree?", "Terms", "Yes", "No"))
    // The test waits for a new dialog that is showing, not the one it has already answered;
    // cancelling that dialog also resolves false.
    waitFor { ShadowDialog.getLatestDialog().let { it !== answerDialog && it.isShowing } }
    ShadowDialog.getLatestDialog().cancel()
    assertFalse(backedOut.awaitValue())
    shanYan.setCheckBoxValue(true)
    shanYan.triggerLogin()
    waitFor { calls.size == 2 }
    // With the box ticked, the login press comes first, then failure code 1023 with inner code -2
    // and the no-SIM description.
    assertEquals("failed 1023.0 -2.0 no supported SIM card", calls[1])

    val dismissed = shanYan.dismissLogin(true)
    // The dismiss promise is awaited after the controller destroys the page, and no dialog is left
    // showing.
    controller.pause().stop().destroy()
    assertEquals(Unit, dismissed.awaitValue())
    assertNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })
  }
}
