/*
 * Tests two paths into the TikTok Business SDK: the React module TikTokBusinessSDKModule and the
 * Nitro TiktokBiz class. Both record into the static config, trackedEvents and identity of
 * TikTokBusinessSdk. init needs both app ids and maps its flags onto the config. trackEvent builds
 * properties from params and records nothing when it rejects. Because that state is static, tests
 * that count events clear trackedEvents first.
 */
package com.syrirel.xktalk.tiktok

import com.jalderix.nitro.tiktokbiz.TiktokBiz
import com.tiktok.TikTokBusinessSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.JsPromise
import testing.jsMap
import testing.awaitValue
import testing.module
import testing.startApp

@RunWith(RobolectricTestRunner::class)
class TikTokTest {
  private val context = startApp()
  private val module = context.module<TikTokBusinessSDKModule>("TikTokBusinessSDKModule")

  @Test
  fun initRejectsMissingIdsAndKeepsTheConfig() {
    // A missing tiktokAppId rejects with TT_INIT_ERROR.
    val missing = JsPromise().also { module.init(jsMap("appId" to "app"), it) }
    assertEquals("TT_INIT_ERROR", missing.code)

    val ok = JsPromise().also {
      module.init(jsMap("appId" to "app", "tiktokAppId" to "tt", "enableDebugMode" to true, "trackingEnabled" to false), it)
    }.await()
    assertEquals("TikTok SDK initialization successful", ok.value)
    val config = TikTokBusinessSdk.config!!
    assertEquals("tt", config.ttAppId)
    assertTrue(config.isDebugMode)
    // trackingEnabled false turns auto events off, but on this path auto IAP tracking stays on.
    assertFalse(config.isAutoEventsEnabled)
    assertTrue(config.isAutoIapTrackEnabled)
  }

  @Test
  fun contentsEventsCarryTheirFieldsAndCustomEventsTheirProperties() {
    TikTokBusinessSdk.trackedEvents.clear()
    val purchase = jsMap(
      "eventName" to "Purchase",
      "params" to mapOf("eventId" to "e1", "content_id" to "vip", "currency" to "CNY", "value" to "30.5",
        "price" to 30.5, "quantity" to 1, "plan" to "year"),
    )
    assertEquals("Event Purchase tracked successfully", JsPromise().also { module.trackEvent(purchase, it) }.value)
    val sent = TikTokBusinessSdk.trackedEvents.single()
    assertEquals("Purchase", sent.eventName)
    // eventId is lifted out of params onto the event itself.
    assertEquals("e1", sent.eventId)
    assertEquals("CNY", sent.properties.getString("currency"))
    // The string "30.5" given for value becomes the number 30.5.
    assertEquals(30.5, sent.properties.getDouble("value"), 0.0)
    // price and quantity go into a contents array holding one item.
    assertEquals(1, sent.properties.getJSONArray("contents").getJSONObject(0).getInt("quantity"))
    // Keys the module does not map, such as plan, are copied as they are into the properties.
    assertEquals("year", sent.properties.get("plan"))

    val custom = jsMap("eventName" to "LessonDone", "params" to mapOf("lesson" to "l1", "score" to 3))
    JsPromise().also { module.trackEvent(custom, it) }
    assertEquals("l1", TikTokBusinessSdk.trackedEvents.last().properties.get("lesson"))
    // Numbers in a custom event become doubles: a score of 3 is read back as 3.0.
    assertEquals(3.0, TikTokBusinessSdk.trackedEvents.last().properties.get("score"))

    val badCurrency = jsMap("eventName" to "AddToCart", "params" to mapOf("currency" to "XXX"))
    // An unknown currency and a missing eventName reject with different codes. Neither event is
    // recorded, so the count stays at two.
    assertEquals("TT_TRACK_EVENT_ERROR", JsPromise().also { module.trackEvent(badCurrency, it) }.code)
    assertEquals("TRACK_EVENT_ERROR", JsPromise().also { module.trackEvent(jsMap(), it) }.code)
    assertEquals(2, TikTokBusinessSdk.trackedEvents.size)
  }

  @Test
  fun identifyAndLogout() {
    module.identity(jsMap("externalId" to "u1", "externalUserName" to "li", "phoneNumber" to "138", "email" to "a@b.c"))
    // The SDK stores the id, name, phone and email in that order.
    assertEquals(listOf("u1", "li", "138", "a@b.c"), TikTokBusinessSdk.identity)
    module.logout()
    assertNull(TikTokBusinessSdk.identity)
  }

  @Test
  fun nitroTiktokBizInitializesIdentifiesAndTracks() {
    val biz = TiktokBiz()
    biz.initializeSDK("app", "tt", false, true, null).awaitValue()
    // Through TiktokBiz with these arguments, both auto events and IAP tracking are off.
    assertFalse(TikTokBusinessSdk.config!!.isAutoEventsEnabled)
    assertFalse(TikTokBusinessSdk.config!!.isAutoIapTrackEnabled)

    biz.identify("u1", "li", "a@b.c", "138")
    // identify takes the email before the phone, but the stored order matches the module's.
    assertEquals(listOf("u1", "li", "138", "a@b.c"), TikTokBusinessSdk.identity)

    TikTokBusinessSdk.trackedEvents.clear()
    biz.trackTTEvent("Share", "s1", """{"to":"wechat"}""")
    // A null event id is accepted. Properties that are not JSON produce an event with no
    // properties rather than an error.
    biz.trackTTEvent("Share", null, "not json")
    assertEquals("wechat", TikTokBusinessSdk.trackedEvents[0].properties.getString("to"))
    assertEquals(0, TikTokBusinessSdk.trackedEvents[1].properties.length())

    biz.logout()
    assertNull(TikTokBusinessSdk.identity)
  }
}
