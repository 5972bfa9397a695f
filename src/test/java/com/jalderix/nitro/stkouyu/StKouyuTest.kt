/*
 * Tests StKouyu's setup, recording and scoring, with Microphone installed before each test and the
 * engine dropped after it. Listeners for several event types all append to one heard list, so the
 * order of start, failed-start, record-end and score events can be checked. getEngineStatus moves
 * to RECORDING during a recording and back to IDLE once the score arrives.
 */
package com.jalderix.nitro.stkouyu

import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Microphone
import testing.awaitError
import testing.awaitValue
import testing.startApp
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class StKouyuTest {
  /**
   * startApp runs in init ahead of the properties, so it comes before StKouyu() is constructed.
   */
  init {
    startApp()
  }

  private val kouyu = StKouyu()
  private val heard = CopyOnWriteArrayList<Any>()

  @Before
  fun microphone() = Microphone.install()

  @After
  fun drop() = kouyu.dropEngine()

  /**
   * Only the app key varies, which lets an empty key test the required-keys check.
   */
  private fun start(appKey: String = "k") = StartOptions(appKey, "s", true, "u1", "wss://eval.example", 5.0, 30.0, 0.0)

  /**
   * The reference text and a slack of 0.25 are the values the score result is checked against.
   */
  private fun record(refText: String) = RecordOptions("sent.eval", refText, null, null, null, null, true, null, null,
    null, null, arrayOf("7"), null, null, null, null, null, null, null, 1.0, null, null, null, null, 0.25, null, null,
    null, null, null, null, null, null)

  @Test
  fun setupRecordAndScoreThroughTheListeners() {
    assertEquals("appKey and secretKey are required", kouyu.setupEngine(start(appKey = "")).awaitError().message)
    assertEquals("Engine not initialized", kouyu.startRecord(kouyu.getUUID(), record("hi")).awaitError().message)
    kouyu.setupEngine(start()).awaitValue()
    // The same empty-key options that were rejected before setup now resolve, because an engine is
    // already set up.
    kouyu.setupEngine(start(appKey = "")).awaitValue()

    kouyu.addStartListener { heard += it }
    kouyu.addRecordingListener { heard += it }
    kouyu.addTickListener { heard += it }
    kouyu.addRecordEndListener { heard += it }
    kouyu.addScoreListener { heard += it }
    val uuid = kouyu.getUUID()
    kouyu.startRecord(uuid, record("good morning")).awaitValue()
    waitFor { heard.any { it is STTickEvent } }
    assertEquals(STEngineStatus.RECORDING, kouyu.getEngineStatus())
    kouyu.stopRecord()
    waitFor { heard.any { it is STScoreEvent } }

    assertEquals(STStartEvent(uuid), heard.first())
    // Recording events carry an intensity above zero from the installed microphone.
    assertTrue(heard.filterIsInstance<STRecordingEvent>().first().intensity > 0)
    val score = heard.filterIsInstance<STScoreEvent>().single()
    assertEquals(uuid, score.sessionId)
    // The score result is JSON that echoes refText and the params, with slack at 0.25 and compress
    // at opus.
    val result = JSONObject(score.result)
    assertEquals("good morning", result.getString("refText"))
    assertEquals(0.25, result.getJSONObject("params").getDouble("slack"), 0.0)
    assertEquals("opus", result.getJSONObject("params").getString("compress"))
    assertEquals(STEngineStatus.IDLE, kouyu.getEngineStatus())
  }

  @Test
  fun aRemovedListenerHearsNothingAndCancelGivesNoScore() {
    kouyu.setupEngine(start()).awaitValue()
    val subscription = kouyu.addStartListener { heard += it }
    kouyu.addStartFailedListener { heard += it }
    kouyu.addRecordEndListener { heard += it }
    kouyu.addScoreListener { heard += it }
    // remove is a function value on the subscription; once it is invoked, the start listener
    // receives nothing.
    subscription.remove.invoke()
    kouyu.startRecord("s1", record("hi")).awaitValue()
    kouyu.startRecord("s2", record("hi")).awaitValue()
    kouyu.cancelRecord()
    waitFor { heard.any { it is STRecordEndEvent } }
    // A second start while recording fails with "already recording" for s2, and cancel ends s1
    // with a record-end event but no score.
    assertEquals(listOf(STStartFailedEvent("already recording", "s2"), STRecordEndEvent("s1")), heard.toList())
  }
}
