// Stand-in for the TikTok Business SDK (an ad service; not served here). It keeps the config, the
// identity and the events it is handed, where the caller can read them back; it sends nothing.
package com.tiktok

import android.content.Context
import com.tiktok.appevents.base.TTBaseEvent
import java.util.concurrent.CopyOnWriteArrayList

object TikTokBusinessSdk {
  class TTConfig(val context: Context) {
    private var appIdValue: String? = null
    private var ttAppIdValue: String? = null
    val appId: String? get() = appIdValue
    val ttAppId: String? get() = ttAppIdValue
    var isDebugMode = false
      private set
    var isAutoEventsEnabled = true
      private set
    var isAutoIapTrackEnabled = false
      private set

    fun setAppId(appId: String): TTConfig = apply { appIdValue = appId }

    fun setTTAppId(ttAppId: String): TTConfig = apply { ttAppIdValue = ttAppId }

    fun openDebugMode(): TTConfig = apply { isDebugMode = true }

    fun disableAutoEvents(): TTConfig = apply { isAutoEventsEnabled = false }

    fun enableAutoIapTrack(): TTConfig = apply { isAutoIapTrackEnabled = true }
  }

  interface TTInitCallback {
    fun success()

    fun fail(code: Int, msg: String)
  }

  /** The config the SDK was initialized with. */
  @Volatile
  var config: TTConfig? = null
    private set

  /** externalId, externalUserName, phoneNumber and email of the identified user; null once logged out. */
  @Volatile
  var identity: List<String?>? = null
    private set

  val trackedEvents: MutableList<TTBaseEvent> = CopyOnWriteArrayList()

  @JvmStatic
  fun initializeSdk(config: TTConfig, callback: TTInitCallback) {
    if (config.appId.isNullOrEmpty() || config.ttAppId.isNullOrEmpty()) {
      callback.fail(INVALID_CONFIG, "app id and TikTok app id are required")
      return
    }
    this.config = config
    callback.success()
  }

  @JvmStatic
  fun identify(externalId: String?, externalUserName: String?, phoneNumber: String?, email: String?) {
    identity = listOf(externalId, externalUserName, phoneNumber, email)
  }

  @JvmStatic
  fun logout() {
    identity = null
  }

  @JvmStatic
  fun trackTTEvent(event: TTBaseEvent) {
    trackedEvents.add(event)
  }

  private const val INVALID_CONFIG = 1
}
