/*
 * Bridges React Native calls to the TikTok Business SDK: setting it up, identifying or logging out
 * a user, and tracking events. trackEvent reads the event name and a params map, then routes the
 * event by name. The five content names (AddToCart, AddToWishlist, Purchase, Checkout,
 * ViewContent) go to a typed builder whose known keys map to fields. Any other name becomes a
 * generic event that copies every param as a property. Each tracking path ends by resolving or
 * rejecting the promise it was handed.
 */
package com.syrirel.xktalk.tiktok

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.tiktok.TikTokBusinessSdk
import com.tiktok.appevents.base.TTBaseEvent
import com.tiktok.appevents.contents.TTAddToCartEvent
import com.tiktok.appevents.contents.TTAddToWishlistEvent
import com.tiktok.appevents.contents.TTCheckoutEvent
import com.tiktok.appevents.contents.TTContentParams
import com.tiktok.appevents.contents.TTContentsEvent
import com.tiktok.appevents.contents.TTContentsEventConstants
import com.tiktok.appevents.contents.TTPurchaseEvent
import com.tiktok.appevents.contents.TTViewContentEvent

@ReactModule(name = TikTokBusinessSDKModule.NAME)
class TikTokBusinessSDKModule(reactContext: ReactApplicationContext) :
        ReactContextBaseJavaModule(reactContext) {
  companion object {
    const val NAME = "TikTokBusinessSDKModule"
  }

  override fun getName(): String {
    return NAME
  }

  /**
   * Turns the SDK's setup callback into the JS promise: success resolves with a message, and fail
   * rejects with TT_INIT_ERROR plus the SDK's code and text, so code 3 with msg "x" gives
   * "...failed with code:3,x".
   */
  private class InitCallback(private val promise: Promise) :
          TikTokBusinessSdk.TTInitCallback {
    override fun success() {
      promise.resolve("TikTok SDK initialization successful")
    }

    override fun fail(code: Int, msg: String) {
      promise.reject("TT_INIT_ERROR", "TikTok SDK initialization failed with code:"+code+","+msg)
    }
  }

  /**
   * Only called after isContentsEvent has passed, so any unmatched name that reaches the else
   * branch can only be "ViewContent".
   */
  private fun createContentsEvent(eventName: String): TTContentsEvent.Builder {
    return when (eventName) {
      "AddToWishlist" -> TTAddToWishlistEvent.newBuilder()
      "Checkout" -> TTCheckoutEvent.newBuilder()
      "Purchase" -> TTPurchaseEvent.newBuilder()
      "AddToCart" -> TTAddToCartEvent.newBuilder()
      else -> TTViewContentEvent.newBuilder()
    }
  }

  /**
   * The names are compared exactly, so "addToCart" is not matched and goes down the generic event
   * path.
   */
  private fun isContentsEvent(eventName: String): Boolean {
    val contentsEvents =
            setOf(
                    "AddToCart",
                    "AddToWishlist",
                    "Purchase",
                    "Checkout",
                    "ViewContent"
            )
    return contentsEvents.contains(eventName)
  }

  /**
   * Every key in params becomes a property, including eventId itself, and the promise resolves
   * once trackTTEvent returns.
   */
  private fun trackBaseEvent(
          eventName: String,
          params: ReadableMap,
          eventId: String,
          promise: Promise
  ) {
    val event = TTBaseEvent.newBuilder(eventName, eventId)

    // Add every param as an event property
    val values = params.toHashMap()
    // toHashMap converts the whole map once, so each key can be looked up as a plain value without
    // choosing a typed getter.
    val iterator = params.keySetIterator()
    while (iterator.hasNextKey()) {
      val key = iterator.nextKey()
      event.addProperty(key, values[key])
    }

    TikTokBusinessSdk.trackTTEvent(event.build())
    promise.resolve("Event $eventName tracked successfully")
  }

  /**
   * Known keys go either to the event or to one content item, and unknown keys become properties.
   * The first bad value rejects the promise and tracks nothing.
   */
  private fun trackContentsEvent(
          eventName: String,
          params: ReadableMap,
          eventId: String,
          promise: Promise
  ) {
    val event = createContentsEvent(eventName)
    val contents = TTContentParams.newBuilder()

    val values = params.toHashMap()
    val iterator = params.keySetIterator()
    while (iterator.hasNextKey()) {
      val key = iterator.nextKey()
      // Any exception while setting a key ends the whole call. A wrong-typed getter fails, a
      // currency string that is no exact Currency constant name fails, and so does a non-numeric
      // "value"; "abc" gives "Invalid value for key: value".
      try {
        when (key) {
          "content_id" -> event.setContentId(params.getString(key))
          "content_type" -> event.setContentType(params.getString(key))
          "description" -> event.setDescription(params.getString(key))
          "currency" ->
                  event.setCurrency(
                          TTContentsEventConstants.Currency.valueOf(params.getString(key) ?: "")
                  )
          "value" -> event.setValue(params.getString(key)?.toDouble() ?: 0.0)
          "price" -> contents.setPrice(params.getDouble(key).toFloat())
          "quantity" -> contents.setQuantity(params.getInt(key))
          "content_category" -> contents.setContentCategory(params.getString(key))
          "brand" -> contents.setBrand(params.getString(key))
          "eventId" -> event.eventId = eventId
          else -> event.addProperty(key, values[key])
        }
      } catch (e: Exception) {
        promise.reject("TT_TRACK_EVENT_ERROR", "Invalid value for key: $key")
        return
      }
    }

    // The content item is built after the loop, so price, quantity, category and brand form a
    // single item whatever order their keys arrive in.
    event.setContents(contents.build())
    TikTokBusinessSdk.trackTTEvent(event.build())
    promise.resolve("Event $eventName tracked successfully")
  }

  @ReactMethod
  fun identity(identityParams: ReadableMap) {
    TikTokBusinessSdk.identify(
            identityParams.getString("externalId"),
            identityParams.getString("externalUserName"),
            identityParams.getString("phoneNumber"),
            identityParams.getString("email")
    )
  }

  /**
   * appId and tiktokAppId are required. enableDebugMode defaults to false, and trackingEnabled
   * defaults to true, where false turns off auto events. Auto IAP tracking is always turned on,
   * and InitCallback settles the promise once the SDK reports back.
   */
  @ReactMethod
  fun init(config: ReadableMap, promise: Promise) {
    val appId = config.getString("appId")
    val tiktokAppId = config.getString("tiktokAppId")
    if (appId == null || tiktokAppId == null ) {
      promise.reject("TT_INIT_ERROR", "Invalid configuration")
      return
    }
    val enableDebugMode = if (config.hasKey("enableDebugMode")) config.getBoolean("enableDebugMode") else false
    val trackingEnabled = if (config.hasKey("trackingEnabled")) config.getBoolean("trackingEnabled") else true
    val ttConfig = TikTokBusinessSdk.TTConfig(reactApplicationContext)

    if (enableDebugMode) {
      ttConfig.openDebugMode()
    }

    if (!trackingEnabled) {
      ttConfig.disableAutoEvents()
    }
    ttConfig.setAppId(appId)
            .setTTAppId(tiktokAppId)
            .enableAutoIapTrack()
            // The SDK is set up on the UI thread, and this method returns before that finishes.
            UiThreadUtil.runOnUiThread {
              TikTokBusinessSdk.initializeSdk(ttConfig, InitCallback(promise))
            }
  }

  @ReactMethod
  fun logout() {
    TikTokBusinessSdk.logout()
  }

  @ReactMethod
  fun trackEvent(event: ReadableMap, promise: Promise) {
    val eventName = event.getString("eventName")
    if (eventName == null) {
      promise.reject("TRACK_EVENT_ERROR", "Invalid event name")
      return
    }

    // A missing params map becomes an empty one. eventId is read from inside params, not from the
    // top-level event map.
    val params: ReadableMap = event.getMap("params") ?: Arguments.createMap()
    val eventId: String = params.getString("eventId") ?: ""

    if (isContentsEvent(eventName)) {
      trackContentsEvent(eventName, params, eventId, promise)
    } else {
      trackBaseEvent(eventName, params, eventId, promise)
    }
  }
}
