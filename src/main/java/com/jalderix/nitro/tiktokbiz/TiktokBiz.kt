/*
 * Forwards hybrid calls to the TikTok Business SDK. initializeSDK builds a config and returns a
 * promise that settles only when the SDK's init callback fires. It runs Promise.async, suspends
 * the coroutine, and posts InitSdkRunnable to the UI thread. There, InitSdkCallback resumes the
 * coroutine with success or an exception. identify, logout and trackTTEvent call the SDK's static
 * methods directly.
 */
package com.jalderix.nitro.tiktokbiz

import android.util.Log
import com.facebook.react.bridge.UiThreadUtil
import com.jalderix.nitro.NitroModules
import com.jalderix.nitro.core.Promise
import com.tiktok.TikTokBusinessSdk
import com.tiktok.appevents.base.TTBaseEvent
import com.facebook.proguard.annotations.DoNotStrip
import io.sentry.android.core.SentryLogcatAdapter
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject

@DoNotStrip
class TiktokBiz: HybridTiktokBizSpec() {
  /**
   * Read again on every access rather than cached, so each call sees the current application
   * context, which may be null.
   */
  private val context
    get() = NitroModules.applicationContext

  override fun initializeSDK(
    appId: String,
    tiktokAppId: String,
    debugMode: Boolean?,
    disableAutoEvents: Boolean?,
    enableAutoIapTrack: Boolean?
  ): Promise<Unit> {
    val reactContext = context
      ?: return Promise.rejected(Exception("React context is null"))

    val ttConfig = TikTokBusinessSdk.TTConfig(reactContext)
    ttConfig.setAppId(appId)
    ttConfig.setTTAppId(tiktokAppId)
    // Each optional flag counts only when it is exactly true; null and false both leave the SDK
    // default in place.
    if (debugMode == true) {
      ttConfig.openDebugMode()
    }
    if (disableAutoEvents == true) {
      ttConfig.disableAutoEvents()
    }
    if (enableAutoIapTrack == true) {
      ttConfig.enableAutoIapTrack()
    }

    return Promise.async {
      // Initialize the SDK on the UI thread and wait for its callback.
      suspendCoroutine<Unit> { continuation ->
        val initSdkRunnable = InitSdkRunnable(ttConfig, continuation)
        UiThreadUtil.runOnUiThread(initSdkRunnable)
      }
    }
  }

  /**
   * Carries the continuation to the SDK callback. A continuation may be resumed only once, so the
   * SDK must call exactly one of fail or success, a single time.
   */
  private class InitSdkRunnable(private val config: TikTokBusinessSdk.TTConfig, private val continuation: Continuation<Unit>) : Runnable {
    override fun run() {
      val initSdkCallback = InitSdkCallback(continuation)
      TikTokBusinessSdk.initializeSdk(config, initSdkCallback)
    }

    private class InitSdkCallback(private val continuation: Continuation<Unit>) : TikTokBusinessSdk.TTInitCallback {
      override fun fail(code: Int, msg: String) {
        SentryLogcatAdapter.e(TAG, "TikTok SDK initialization failed with code:$code,$msg")
        // Wraps the SDK's failure message in an exception, so the awaiting promise is rejected
        // with that message.
        continuation.resumeWithException(Exception(msg))
      }

      override fun success() {
        Log.d(TAG, "TikTok SDK initialization successful")
        continuation.resume(Unit)
      }
    }
  }

  override fun identify(externalId: String?, externalUserName: String?, email: String?, phoneNumber: String?) {
    Log.d(TAG, "Identify user: $externalId, $externalUserName, $email, $phoneNumber")
    TikTokBusinessSdk.identify(externalId, externalUserName, phoneNumber, email)
  }

  override fun logout() {
    Log.d(TAG, "Logout user")
    TikTokBusinessSdk.logout()
  }

  override fun trackTTEvent(name: String, id: String?, properties: String?) {
    val ttEvent = TTBaseEvent.newBuilder(name, id)
    // A null string builds the event without properties. Malformed JSON is logged, and the event
    // is still sent without them. For example, {"value":1} becomes a JSONObject with one key.
    if (properties != null) {
      try {
        val jsonObject = JSONObject(properties)
        ttEvent.properties = jsonObject
      } catch (e: Exception) {
        SentryLogcatAdapter.e(TAG, "Failed to parse event properties JSON: $properties", e)
      }
    }
    Log.d(TAG, "Track event: $name, $id, $properties")
    TikTokBusinessSdk.trackTTEvent(ttEvent.build())
  }

  companion object {
    private const val TAG = "TiktokBiz"
  }
}
