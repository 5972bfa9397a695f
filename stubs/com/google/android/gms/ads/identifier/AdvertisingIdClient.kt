// Stand-in for Play services' advertising id client (not served here). It answers as a device without
// Play services does, unless a test gives it Play services' answer.
package com.google.android.gms.ads.identifier

import android.content.Context
import com.google.android.gms.common.GooglePlayServicesNotAvailableException

object AdvertisingIdClient {
  class Info(val id: String?, val isLimitAdTrackingEnabled: Boolean)

  /** What Play services would answer; null on a device without them. Only tests set it. */
  @Volatile
  var playServicesInfo: Info? = null

  /**
   * Allows main-thread calls, where Play services throws IllegalStateException.
   */
  @JvmStatic
  fun getAdvertisingIdInfo(context: Context): Info =
    playServicesInfo ?: throw GooglePlayServicesNotAvailableException(SERVICE_MISSING)

  private const val SERVICE_MISSING = 1
}
