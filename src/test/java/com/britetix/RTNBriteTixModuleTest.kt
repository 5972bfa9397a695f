/*
 * Exercises RTNBriteTix under Robolectric by calling its bridge methods directly with JsPromise
 * objects and reading the NuiEvent events it emits. The tests cover init, a full listen-and-stop
 * cycle with its saved recording, cancelling, and how much audio one read saves.
 */
package com.britetix

import com.alibaba.idst.nui.Constants
import com.facebook.react.bridge.ReadableMap
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.JsPromise
import testing.Microphone
import testing.jsMap
import testing.eventsNamed
import testing.module
import testing.startApp
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class RTNBriteTixModuleTest {
  private val context = startApp()
  private val briteTix = context.module<RTNBriteTixModule>("RTNBriteTix")

  private fun nuiEvents() = context.eventsNamed("NuiEvent").map { it.data as ReadableMap }

  @Test
  fun listeningNeedsInitAndRecordsTheAudioItRecognizes() {
    // Listening before prepareSDK rejects with "not init"; prepareSDK resolves 240002 without a
    // token and 0 with one.
    assertEquals("not init", JsPromise().also { briteTix.startListening(it) }.message)
    assertEquals(240002, JsPromise().also { briteTix.prepareSDK(jsMap("app_key" to "k"), "{}", it) }.value)
    assertEquals(0, JsPromise().also { briteTix.prepareSDK(jsMap("app_key" to "k", "token" to "t"), """{"service_mode":1}""", it) }.value)

    // Results arrive as NuiEvent events after the promise settles, so waitFor polls for them.
    assertEquals(0, JsPromise().also { briteTix.startListening(it) }.await().value)
    waitFor { nuiEvents().any { it.getInt("nuiEvent") == Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT.ordinal } }
    // The first event is the partial result, which is not yet final.
    val partial = nuiEvents().first()
    assertFalse(partial.getBoolean("ifFinish"))

    assertEquals(0, JsPromise().also { briteTix.stopListening(false, it) }.await().value)
    waitFor { nuiEvents().any { it.getInt("nuiEvent") == Constants.NuiEvent.EVENT_ASR_RESULT.ordinal } }
    val result = nuiEvents().last()
    assertTrue(result.getBoolean("ifFinish"))
    // The recording must reach 32 bytes for each millisecond the result reports, so 2000 ms needs
    // 64000 bytes.
    val heardMs = JSONObject(result.getString("asrResult")!!).getJSONObject("payload").getLong("duration")
    val recorded = File(result.getString("filePath")!!)
    assertTrue(recorded.name.startsWith("record_temp_"))
    waitFor { recorded.length() >= heardMs * 32 }
  }

  @Test
  fun cancelEndsTheDialogWithoutAResult() {
    JsPromise().also { briteTix.prepareSDK(jsMap("app_key" to "k", "token" to "t"), "{}", it) }
    JsPromise().also { briteTix.startListening(it) }.await()
    // The sleeps leave time for a result event to appear if cancelling did not suppress it.
    Thread.sleep(100)
    JsPromise().also { briteTix.stopListening(true, it) }.await()
    Thread.sleep(100)
    assertFalse(nuiEvents().any { it.getInt("nuiEvent") == Constants.NuiEvent.EVENT_ASR_RESULT.ordinal })
  }

  @Test
  fun aReadSavesOnlyTheBytesAskedFor() {
    Microphone.install()
    JsPromise().also { briteTix.prepareSDK(jsMap("app_key" to "k", "token" to "t"), "{}", it) }
    briteTix.onNuiAudioStateChanged(Constants.AudioState.STATE_OPEN)
    // Only 640 of the buffer's 1280 bytes are requested, and exactly 640 come back.
    assertEquals(640, briteTix.onNuiNeedAudioData(ByteArray(1280), 640))
    briteTix.onNuiAudioStateChanged(Constants.AudioState.STATE_CLOSE)
    // single() fails unless exactly one record_temp_ file exists, and that file must hold just the
    // 640 bytes requested.
    assertEquals(640L, context.cacheDir.listFiles { f -> f.name.startsWith("record_temp_") }!!.single().length())
  }
}
