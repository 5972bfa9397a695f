/*
 * Tests several app native modules against Robolectric shadows. RTNConstants reads the channel
 * from manifest metadata, RTNRating opens the store page, PushNotificationAndroid manages
 * notification channels and groups, and RTNTracking reads device ids and install and advertising
 * data. Play services are replaced by static fields on InstallReferrerClient and
 * AdvertisingIdClient. The tracking test sets those fields, and they are cleared after each test.
 * assertResolved checks that a promise settled without rejecting.
 */
package com.syrirel.xktalk

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.ReferrerDetails
import com.facebook.react.bridge.ReadableMap
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.syrirel.xktalk.constants.RTNConstantsModule
import com.syrirel.xktalk.push.PushNotification
import com.syrirel.xktalk.rating.RatingModule
import com.syrirel.xktalk.tracking.TrackingModule
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.JsPromise
import testing.jsMap
import testing.module
import testing.startApp

@RunWith(RobolectricTestRunner::class)
class AppModulesTest {
  private val context = startApp()

  @After
  fun forgetPlayServices() {
    InstallReferrerClient.playStoreReferrer = null
    AdvertisingIdClient.playServicesInfo = null
  }

  @Test
  fun constantsGiveTheManifestChannelOrOfficial() {
    val constants = context.module<RTNConstantsModule>("RTNConstants")
    // With no channel metadata, the channel falls back to Official.
    assertEquals(mapOf("channel" to "Official", "env" to "prod"), constants.constants)

    val info = shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName)
    // Editing the installed package's metadata after the module exists still changes the result.
    // So the constants are read again on each access rather than kept.
    info.applicationInfo!!.metaData = Bundle().apply { putString("channel", "huawei") }
    assertEquals("huawei", constants.constants["channel"])
  }

  @Test
  fun rateOpensTheStorePageOfThisAppInANewTask() {
    context.module<RatingModule>("RTNRating").rate()

    // rate must start exactly one activity: a view intent for this package's market details URI,
    // with the new-task flag set.
    val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    assertEquals(Intent.ACTION_VIEW, intent.action)
    assertEquals("market://details?id=com.syrirel.xktalk", intent.dataString)
    assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

    // checkActivities(true) makes startActivity throw when nothing resolves the intent. The second
    // rate call passes only if the module absorbs that failure.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
    context.module<RatingModule>("RTNRating").rate()
  }

  @Test
  fun pushChannelsAndGroupsAreCreatedReadAndRemoved() {
    val push = context.module<PushNotification>("PushNotificationAndroid")
    // The constants expose the platform importance levels by name.
    assertEquals(NotificationManager.IMPORTANCE_HIGH, push.constants["IMPORTANCE_HIGH"])

    assertResolved(JsPromise().also { push.createChannelGroup(jsMap("id" to "g1", "name" to "Lessons"), it) })
    // Eight zero bytes are enough for soundPath, which is stored as given and read back unchanged.
    val sound = File(context.cacheDir, "ding.mp3").apply { writeBytes(ByteArray(8)) }
    val params = jsMap(
      "id" to "c1", "name" to "Reminders", "importance" to NotificationManager.IMPORTANCE_HIGH,
      "description" to "Daily", "groupId" to "g1", "light" to true, "lightColor" to 0xFF00FF00.toInt(),
      "showBadge" to true, "soundPath" to sound.path, "vibration" to true,
      "vibrationPattern" to listOf(100.4, 200.6),
    )
    assertResolved(JsPromise().also { push.createChannel(params, it) })

    val channel = (JsPromise().also { push.getChannel("c1", it) }.value as ReadableMap).getMap("channel")!!
    assertEquals("Reminders", channel.getString("name"))
    assertEquals("g1", channel.getString("groupId"))
    assertEquals(0xFF00FF00.toInt(), channel.getInt("lightColor"))
    assertEquals(sound.path, channel.getString("soundPath"))
    // The vibration pattern is stored as whole milliseconds: 100.4 rounds to 100 and 200.6 to 201,
    // both returned as doubles.
    assertEquals(listOf(100.0, 201.0), channel.getArray("vibrationPattern")!!.toArrayList())
    assertTrue(channel.getBoolean("showBadge"))

    val channels = (JsPromise().also { push.getChannels(it) }.value as ReadableMap).getArray("channels")!!
    // Only c1 exists, so exactly one channel is listed.
    assertEquals(1, channels.size())
    val groups = (JsPromise().also { push.getChannelGroups(it) }.value as ReadableMap).getArray("groups")!!
    assertEquals(mapOf("id" to "g1", "name" to "Lessons"), groups.getMap(0).toHashMap())

    assertResolved(JsPromise().also { push.removeChannel("c1", it) })
    val missing = JsPromise().also { push.getChannel("c1", it) }
    // Reading a removed channel rejects with code 10002.
    assertEquals("10002", missing.code)
    assertResolved(JsPromise().also { push.removeChannelGroup("g1", it) })
    val left = (JsPromise().also { push.getChannelGroups(it) }.value as ReadableMap).getArray("groups")!!
    // Removing the group leaves no groups.
    assertEquals(0, left.size())
  }

  @Test
  fun trackingReadsTheDeviceIdsAndAnswersWithoutPlayServices() {
    val tracking = context.module<TrackingModule>("RTNTracking")
    // ANDROID_ID and device_name are written into the shadow settings provider, so both reads
    // return known values.
    Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
    Settings.Global.putString(context.contentResolver, "device_name", "Pixel of Li")
    assertEquals("a1b2c3", JsPromise().also { tracking.getAndroidID(it) }.value)
    assertEquals("Pixel of Li", JsPromise().also { tracking.getDeviceName(it) }.value)

    // While the static referrer is null, the referrer request rejects, and the message ends with
    // the client's response code.
    val noStore = JsPromise().also { tracking.getInstallReferrer(it) }
    assertEquals("Failed to get install referrer: 1", noStore.message)
    // getGAID answers asynchronously and must be awaited. Without Play services it rejects with
    // code 1.
    val noGaid = JsPromise().also { tracking.getGAID(it) }.await()
    assertEquals("1", noGaid.code)
    // getOAID settles with null rather than rejecting.
    val oaid = JsPromise().also { tracking.getOAID("cert", it) }
    assertTrue(oaid.settled)
    assertNull(oaid.value)

    // Supplies a referrer response. The module copies the referrer string and the begin timestamp,
    // the timestamp as a double.
    InstallReferrerClient.playStoreReferrer = ReferrerDetails("utm_source=ads", 10, 20, false)
    AdvertisingIdClient.playServicesInfo = AdvertisingIdClient.Info("gaid-1", true)
    val referrer = JsPromise().also { tracking.getInstallReferrer(it) }.value as ReadableMap
    assertEquals("utm_source=ads", referrer.getString("installReferrer"))
    assertEquals(20.0, referrer.getDouble("installBeginTimestamp"), 0.0)
    assertEquals("gaid-1", JsPromise().also { tracking.getGAID(it) }.await().value)
  }

  private fun assertResolved(promise: JsPromise) {
    assertTrue(promise.settled)
    assertFalse(promise.rejected)
  }

}
