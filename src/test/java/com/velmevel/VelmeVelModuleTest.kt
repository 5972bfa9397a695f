/*
 * Exercises the VelmeVel React module inside a fully started app, with the fake microphone and
 * speaker installed before each test and the engine dropped after it. Tests call the module
 * through JsPromise objects. They then use waitFor to run the main looper until the expected
 * JavaScript events have been recorded on the context. The first test checks setup against the
 * values read back through EngineSetting. The second runs record, stop, score and playback end to
 * end, and the third covers a start without setup, an audio focus pause and a cancel.
 */
package com.velmevel

import android.media.AudioManager
import com.facebook.react.bridge.ReadableMap
import com.stkouyu.setting.EngineSetting
import java.io.File
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import testing.JsPromise
import testing.jsMap
import testing.Microphone
import testing.Speaker
import testing.eventsNamed
import testing.module
import testing.startApp
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class VelmeVelModuleTest {
  /**
   * JUnit makes a new instance for each test method, so every test starts the app again and gets
   * its own context and module.
   */
  private val context = startApp()
  private val velmeVel = context.module<VelmeVelModule>("VelmeVel")

  /**
   * The cast to ReadableMap assumes every event of that name was sent with a map payload.
   */
  private fun events(name: String) = context.eventsNamed(name).map { it.data as ReadableMap }

  @Before
  fun devices() {
    // Both installs clear what earlier tests recorded, so Speaker.players.single() below sees only
    // this test's player.
    Microphone.install()
    Speaker.install()
  }

  @After
  fun drop() = velmeVel.dropEngine()

  @Test
  fun setupAppliesTheSettingsAndRejectsAFailedInit() {
    // The code is read straight after the call with no await, so setupEngine must reject with
    // INIT_FAILED before it returns.
    assertEquals("INIT_FAILED", JsPromise().also { velmeVel.setupEngine(jsMap("appKey" to "", "secretKey" to "s"), it) }.code)

    // jsMap turns these ints into doubles, as JavaScript would, so the module has to bring them
    // back to the ints asserted below.
    val options = jsMap("appKey" to "k", "secretKey" to "s", "userId" to "u1", "server" to "wss://eval.example",
      "connectTimeout" to 5, "serverTimeout" to 30, "logLevel" to 2, "vadEnabled" to true)
    val setup = JsPromise().also { velmeVel.setupEngine(options, it) }
    assertTrue(setup.settled && !setup.rejected)
    val setting = EngineSetting.getInstance(context)
    assertEquals("wss://eval.example", setting.serverAddress)
    assertEquals(listOf(5, 30, 2), listOf(setting.connectTimeout, setting.serverTimeout, setting.logLevel))
    assertTrue(setting.isVADEnabled)
    // A later setup with an empty appKey must still settle at once; whether it resolves or rejects
    // is not checked.
    assertTrue(JsPromise().also { velmeVel.setupEngine(jsMap("appKey" to ""), it) }.settled)
  }

  @Test
  fun recordingSendsItsEventsWithTheSessionAndEveryOptionReachesTheResult() {
    JsPromise().also { velmeVel.setupEngine(jsMap("appKey" to "k", "secretKey" to "s", "userId" to "u1"), it) }
    // Every option is set so that the result can show each one. For example, compress true is
    // expected back as "opus", and recordName with recordPath should produce r1.wav in the cache
    // directory.
    val options = jsMap("coreType" to "sent.eval", "refText" to "hello world", "sampleRate" to 16000, "channel" to 1,
      "compress" to true, "errIds" to listOf("1", "2"), "recordName" to "r1", "recordPath" to context.cacheDir.path,
      "getParam" to 1, "attachAudioUrl" to 1, "slack" to 0.5, "scale" to 10, "precision" to 0.5, "agegroup" to 2,
      "dict_type" to "KK")
    // The promise must already hold a String session id when startRecord returns; every later
    // event is compared with it.
    val sessionId = JsPromise().also { velmeVel.startRecord(options, it) }.value as String
    // Waiting for both kinds of event makes stopRecord come only after audio has been reported.
    waitFor { events("onTick").isNotEmpty() && events("onRecording").isNotEmpty() }
    velmeVel.stopRecord()
    waitFor { events("onScore").isNotEmpty() }

    // first() throws on an empty list, so each of these five events must have been sent at least
    // once.
    for (name in listOf("onStart", "onRecording", "onTick", "onRecordEnd", "onScore")) {
      assertEquals(sessionId, events(name).first().getString("sessionId"))
    }
    // The microphone plays a nonzero tone (amplitude 8000 unless a test changes it), so vad is
    // expected to read 1.
    assertEquals(1, events("onRecording").first().getInt("vad"))
    // single() also demands exactly one score event for the one recording.
    val result = JSONObject(events("onScore").single().getString("result")!!)
    assertEquals("hello world", result.getString("refText"))
    assertEquals("u1", result.getString("userId"))
    assertEquals("""["1","2"]""", result.getJSONArray("errIds").toString())
    val params = result.getJSONObject("params")
    assertEquals("opus", params.getString("compress"))
    // scale was passed as 10 and must come back as the double 10.0.
    assertEquals(listOf(0.5, 10.0, 0.5), listOf(params.getDouble("slack"), params.getDouble("scale"), params.getDouble("precision")))
    assertEquals(2, params.getInt("agegroup"))
    val recording = File(context.cacheDir, "r1.wav")
    // The audio URL must be the file URI of recordName plus ".wav" inside recordPath.
    assertEquals(recording.toURI().toString(), result.getString("audioUrl"))

    velmeVel.playback()
    // No waitFor here, so playback() must have created exactly one player and started it before
    // returning.
    assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(Speaker.players.single()).state)
  }

  @Test
  fun pauseCancelAndStartFailureAreReportedToo() {
    // This runs before any setup in this test, and relies on drop() having removed the engine left
    // by earlier tests.
    JsPromise().also { velmeVel.startRecord(jsMap("coreType" to "word.eval", "refText" to "hi"), it) }
    waitFor { events("onStartRecordFail").isNotEmpty() }
    assertEquals("engine not initialized", events("onStartRecordFail").single().getString("msg"))

    JsPromise().also { velmeVel.setupEngine(jsMap("appKey" to "k", "secretKey" to "s"), it) }
    JsPromise().also { velmeVel.startRecord(jsMap("coreType" to "word.eval", "refText" to "hi"), it) }
    // Recording is expected to request audio focus. The test waits for that request, then calls
    // its listener with a transient loss, as the system would.
    val audio = shadowOf(context.getSystemService(AudioManager::class.java))
    waitFor { audio.lastAudioFocusRequest != null }
    audio.lastAudioFocusRequest.audioFocusRequest.onAudioFocusChangeListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
    waitFor { events("onPause").isNotEmpty() }
    velmeVel.cancelRecord()
    waitFor { events("onRecordEnd").isNotEmpty() }
    // The 50 ms sleep leaves time for any late score to be recorded before asserting that none
    // came.
    Thread.sleep(50)
    assertTrue(events("onScore").isEmpty())
  }
}
