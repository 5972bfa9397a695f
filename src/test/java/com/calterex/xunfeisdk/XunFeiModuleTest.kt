/*
 * Drives XunFei's speech synthesis and evaluation under Robolectric, calling its bridge methods
 * directly. The tests check the EVENT_TTS events in order and the parameters set on SpeechUtility
 * and SpeechEvaluator. Every test initializes with the same app id, and the first also checks the
 * rejections that come before init.
 */
package com.calterex.xunfeisdk

import com.facebook.react.bridge.ReadableMap
import com.iflytek.cloud.SpeechEvaluator
import com.iflytek.cloud.SpeechUtility
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.JsPromise
import testing.jsMap
import testing.eventsNamed
import testing.module
import testing.startApp
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class XunFeiModuleTest {
  private val context = startApp()
  private val xunFei = context.module<XunFeiModule>("XunFei")

  /**
   * Keeps only each event's type, in arrival order.
   */
  private fun ttsTypes() = context.eventsNamed("EVENT_TTS").map { (it.data as ReadableMap).getString("type") }

  @Test
  fun speakingRejectsBeforeInitThenReportsItsProgress() {
    assertEquals("XunFeiSDK not initialized", JsPromise().also { xunFei.startSpeaking("hi", null, it) }.message)
    assertEquals("XunFeiSDK not initialized", JsPromise().also { xunFei.synthesize("hi", null, "/x.wav", it) }.message)

    xunFei.initializeXunFei("12345678")
    assertEquals("12345678", SpeechUtility.getUtility()!!.appId)
    xunFei.prepareTTS()
    assertEquals("engine_start", SpeechUtility.getUtility()!!.getParameter("tts"))

    // The unknown key does not reject the call, and the promise has settled before any completion
    // event.
    val speaking = JsPromise().also { xunFei.startSpeaking("你好", jsMap("voiceName" to "xiaoyan", "unknown" to 1), it) }
    assertTrue(speaking.settled && !speaking.rejected)
    waitFor { "Completed" in ttsTypes() }
    assertEquals(listOf("Begin", "BufferProgress", "SpeakProgress", "SpeakProgress", "Completed"), ttsTypes())
    val done = context.eventsNamed("EVENT_TTS").last().data as ReadableMap
    // errCode 0 on the last event marks a completion without error.
    assertEquals(0, done.getInt("errCode"))
  }

  @Test
  fun pauseResumeAndStopActOnlyWhileSpeaking() {
    xunFei.initializeXunFei("12345678")
    // Pausing before anything is spoken must add no Paused event, which the final filtered list
    // checks.
    xunFei.pauseSpeaking()
    JsPromise().also { xunFei.startSpeaking("a long sentence to read", null, it) }
    waitFor { "SpeakProgress" in ttsTypes() }
    xunFei.pauseSpeaking()
    xunFei.resumeSpeaking()
    xunFei.stopSpeaking()
    // Gives late events time to arrive before checking that stop kept Completed from firing.
    Thread.sleep(100)
    assertEquals(listOf("Paused", "Resumed"), ttsTypes().filter { it == "Paused" || it == "Resumed" })
    assertFalse("Completed" in ttsTypes())
  }

  @Test
  fun synthesisWritesTheFile() {
    xunFei.initializeXunFei("12345678")
    val file = File(context.cacheDir, "tts.wav")
    assertFalse(JsPromise().also { xunFei.synthesize("ab", null, file.path, it) }.rejected)
    waitFor { "Completed" in ttsTypes() }
    // Expects exactly 12844 bytes, 44 + 2 * 6400, for the text "ab".
    assertEquals(44L + 2 * 6400, file.length())
  }

  @Test
  fun evaluationOfAFileReadsItFeedsItAndResolvesTheResult() {
    xunFei.initializeXunFei("12345678")
    val audio = File(context.cacheDir, "read.pcm").apply { writeBytes(ByteArray(32000)) }
    val result = JsPromise().also { xunFei.evaluateFile(audio.path, "hello world", jsMap("category" to "read_word", "speed" to 50), it) }.await()
    // evaluateFile sets audio_source to "-1", and speed 50 passes through SpeechOptions to arrive
    // as "50".
    assertEquals("-1", SpeechEvaluator.getEvaluator()!!.getParameter("audio_source"))
    assertEquals("50", SpeechEvaluator.getEvaluator()!!.getParameter("speed"))
    val xml = result.value as String
    assertTrue(xml, xml.contains("""<read_word content="hello world" beg_pos="0" end_pos="100" word_count="2"/>"""))

    // A missing file rejects with FileNotFoundException instead of resolving.
    val missing = JsPromise().also { xunFei.evaluateFile("${audio.path}.missing", "hello", null, it) }.await()
    assertTrue(missing.error is java.io.FileNotFoundException)
  }

  @Test
  fun evaluationFromTheMicrophoneEndsWithStopAndCanBeIgnored() {
    xunFei.initializeXunFei("12345678")
    // audioSource 1 is passed through as an option, and the promise stays open until
    // stopEvaluating is called.
    val read = JsPromise().also { xunFei.evaluateRead("hello", jsMap("audioSource" to 1), it) }
    Thread.sleep(100)
    JsPromise().also { xunFei.stopEvaluating(false, it) }
    assertTrue((read.await().value as String).contains("content=\"hello\""))

    val ignored = JsPromise().also { xunFei.evaluateRead("hello", null, it) }
    Thread.sleep(100)
    // Stopping with true settles at once, and the evaluation then resolves with null instead of a
    // result.
    assertTrue(JsPromise().also { xunFei.stopEvaluating(true, it) }.settled)
    assertNull(ignored.await().value)
  }
}
