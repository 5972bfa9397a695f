// Stand-in for the Play Install Referrer library (not served here). It answers as a device without
// the Play Store does, unless a test gives it the Play Store's referrer.
package com.android.installreferrer.api

import android.content.Context

class InstallReferrerClient private constructor() {
  private var connected = false

  fun startConnection(listener: InstallReferrerStateListener) {
    // Answers at once on the calling thread; the library answers only after it binds the Play
    // Store service.
    if (playStoreReferrer == null) {
      listener.onInstallReferrerSetupFinished(InstallReferrerResponse.SERVICE_UNAVAILABLE)
    } else {
      connected = true
      listener.onInstallReferrerSetupFinished(InstallReferrerResponse.OK)
    }
  }

  fun endConnection() {
    connected = false
  }

  val installReferrer: ReferrerDetails
    get() {
      check(connected) { "Service not connected. Please start a connection before using the service." }
      return playStoreReferrer!!
    }

  class Builder(private val context: Context) {
    fun build(): InstallReferrerClient = InstallReferrerClient()
  }

  class InstallReferrerResponse {
    companion object {
      const val SERVICE_DISCONNECTED = -1
      const val OK = 0
      const val SERVICE_UNAVAILABLE = 1
      const val FEATURE_NOT_SUPPORTED = 2
      const val DEVELOPER_ERROR = 3
    }
  }

  companion object {
    /** What the Play Store would answer; null on a device without it. Only tests set it. */
    @Volatile
    var playStoreReferrer: ReferrerDetails? = null

    @JvmStatic
    fun newBuilder(context: Context): Builder = Builder(context)
  }
}
