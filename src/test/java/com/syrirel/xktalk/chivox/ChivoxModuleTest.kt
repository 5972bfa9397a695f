/*
 * Checks ChivoxModule's setup and recording guards, and its conversion of bridge maps to JSON.
 * Without the provision file, setup rejects only after the user settings are already applied.
 * Recording checks the RECORD_AUDIO permission before it looks for an engine.
 */
package com.syrirel.xktalk.chivox

import aiengine.EngineSetting
import android.Manifest
import com.syrirel.xktalk.chivox.ChivoxModule.Companion.toJsonObject
import org.junit.Assert.assertEquals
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
class ChivoxModuleTest {
  private val context = startApp()
  private val chivox = context.module<ChivoxModule>("Chivox")

  @Test
  fun setupStopsAtTheMissingLicenceAndRecordingNeedsPermissionThenEngine() {
    assertEquals("2.0.0", JsPromise().also { chivox.getVersion(it) }.value)

    // Setup fails while copying the provision file, yet EngineSetting.userId is already u1. So the
    // settings are stored before the copy.
    val setup = JsPromise().also { chivox.setupEngine(jsMap("appKey" to "k"), jsMap("userId" to "u1", "logUpEnable" to true), it) }
    assertEquals("CHIVOX_ERROR", setup.code)
    assertEquals("Failed to copy provision file", setup.message)
    assertEquals("u1", EngineSetting.userId)

    // Without the permission the module rejects before checking the engine. Granting it exposes
    // the engine check.
    assertEquals("RECORD_AUDIO permission not granted", JsPromise().also { chivox.startRecord(jsMap(), it) }.message)
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
    assertEquals("Engine not initialized", JsPromise().also { chivox.startRecord(jsMap("refText" to "hi"), it) }.message)
    assertEquals("Engine not initialized", JsPromise().also { chivox.stopRecord(it) }.message)
    // cancelRecord settles even though no engine exists.
    assertTrue(JsPromise().also { chivox.cancelRecord(it) }.settled)
  }

  @Test
  fun bridgeMapsBecomeJsonWithNumbersAsDoublesAndNullsDropped() {
    // Null values are dropped from both maps and arrays. Nested lists and maps become JSON arrays
    // and objects.
    val json = jsMap("a" to 1, "b" to null, "c" to listOf(2, null, "x", mapOf("d" to true))).toJsonObject()
    assertEquals("""{"a":1,"c":[2,"x",{"d":true}]}""", json.toString())
    // The integer 1 is stored as the double 1.0, which JSONObject prints as 1.
    assertEquals(1.0, json.get("a"))
  }
}
