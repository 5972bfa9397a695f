/*
 * Checks DeviceInfo under Robolectric: plain getters return the Android id, app version, build
 * number and bundle id, while the advertising id, install referrer, OAID and iOS-only calls return
 * promises that the tests settle with awaitValue or awaitError. Two static fields,
 * AdvertisingIdClient.playServicesInfo and InstallReferrerClient.playStoreReferrer, decide what
 * Play services answers, so each test starts with both null and sets them itself.
 */
package com.jalderix.nitro.deviceinfo

import android.provider.Settings
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.ReferrerDetails
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.awaitError
import testing.awaitValue
import testing.startApp

@RunWith(RobolectricTestRunner::class)
class DeviceInfoTest {
  private val context = startApp()
  private val deviceInfo = DeviceInfo()

  /**
   * Both fields are static and outlive a single test, so clearing them after each one stops an
   * answer set in one test from reaching the next.
   */
  @After
  fun forgetPlayServices() {
    InstallReferrerClient.playStoreReferrer = null
    AdvertisingIdClient.playServicesInfo = null
  }

  @Test
  fun readsTheAppAndDeviceIds() {
    // The id is first written into secure settings, so the getter's result shows that it reads
    // that setting.
    Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
    assertEquals("a1b2c3", deviceInfo.getAndroidId())
    assertEquals("1.0.0", deviceInfo.getAppVersion())
    assertEquals("1", deviceInfo.getBuildVersion())
    assertEquals("com.syrirel.xktalk", deviceInfo.getBundleIdentifier())
    assertTrue(deviceInfo.getWebViewUserAgent().awaitValue()!!.isNotEmpty())
  }

  @Test
  fun answersWithoutPlayServicesAndWithThem() {
    // With both fields null, the advertising id rejects with the library's not-available
    // exception, while the referrer rejects with a plain "Service unavailable" message.
    assertTrue(deviceInfo.getGoogleAdvertisingId().awaitError() is GooglePlayServicesNotAvailableException)
    assertEquals("Service unavailable", deviceInfo.getInstallReferrerAndroid().awaitError().message)

    AdvertisingIdClient.playServicesInfo = AdvertisingIdClient.Info("gaid-1", false)
    InstallReferrerClient.playStoreReferrer = ReferrerDetails("utm_source=ads", 10, 20, false)
    assertEquals("gaid-1", deviceInfo.getGoogleAdvertisingId().awaitValue())
    assertEquals("utm_source=ads", deviceInfo.getInstallReferrerAndroid().awaitValue())
  }

  @Test
  fun oaidStaysBehindTheRefusedCertificateAndIosCallsReject() {
    // The OAID call resolves to an empty string rather than rejecting, unlike the iOS-only calls,
    // which always reject.
    assertEquals("", deviceInfo.getOAIDAndroid("cert").awaitValue())
    assertEquals("Not available on Android", deviceInfo.getAdvertisingIdIOS().awaitError().message)
    assertEquals("Not available on Android", deviceInfo.getAttributionTokenIOS().awaitError().message)
  }
}
