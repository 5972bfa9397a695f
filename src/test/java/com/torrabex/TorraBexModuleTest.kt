/*
 * Tests TorraBexModule's real-time recognizer. It covers the key checks on startRTRecognizer, the
 * RealTimeEvent events a session sends, saving the audio as a WAV file, and which microphone
 * source is opened. Microphone is installed before each test so that opened audio sources are
 * recorded. Events go out only after addListener.
 */
package com.torrabex

import android.media.MediaRecorder
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.JsPromise
import testing.Microphone
import testing.eventsNamed
import testing.module
import testing.startApp
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class TorraBexModuleTest {
  private val context = startApp()
  private val torraBex = context.module<TorraBexModule>("TorraBex")
  /**
   * A complete set of the four required keys; appId must parse as a number.
   */
  private val keys = mapOf("appId" to "1300000000", "secretId" to "sid", "secretKey" to "skey", "token" to "")

  @Before
  fun microphone() = Microphone.install()

  private fun config(vararg entries: Pair<String, Any?>) = Arguments.makeNativeMap(keys + entries)

  private fun types() = context.eventsNamed("RealTimeEvent").map { (it.data as ReadableMap).getString("type") }

  /**
   * Returns the first event of the given type, and throws if none has arrived.
   */
  private fun event(type: String) = context.eventsNamed("RealTimeEvent").map { it.data as ReadableMap }.first { it.getString("type") == type }

  @Test
  fun requiredKeysRejectWhenMissing() {
    assertEquals("appId is required", JsPromise().also { torraBex.startRTRecognizer(Arguments.createMap(), it) }.message)
    // Each key is checked in turn: removing any one of them names that key in the rejection.
    for (key in listOf("secretId", "secretKey", "token")) {
      val promise = JsPromise().also { torraBex.startRTRecognizer(Arguments.makeNativeMap(keys - key), it) }
      assertEquals("$key is required", promise.message)
    }
    val notANumber = JsPromise().also { torraBex.startRTRecognizer(config("appId" to "app-1"), it) }
    // A non-numeric appId rejects with the NumberFormatException message.
    assertEquals("For input string: \"app-1\"", notANumber.message)
  }

  @Test
  fun recognitionReportsItsEventsAndSavesTheAudioAsWav() {
    torraBex.addListener("RealTimeEvent")
    val requestId = JsPromise().also {
      torraBex.startRTRecognizer(config("engineType" to "16k_en", "sliceTime" to 40, "shouldSaveAsFile" to true), it)
    }.await().value
    waitFor { "sliceRecognize" in types() }
    torraBex.stopRTRecognizer()
    // After the stop, both the saveAudioData and finish events must arrive.
    waitFor { "saveAudioData" in types() && "finish" in types() }

    assertEquals(requestId, event("startRecord").getInt("requestId"))
    assertTrue(event("updateVolumeDB").getDouble("volume") > 70)
    assertEquals(0, event("sliceRecognize").getInt("serverCode"))
    val wav = File(event("saveAudioData").getString("audioFilePath")!!)
    assertEquals("recordaudio.wav", wav.name)
    // 44 bytes is the size of a canonical WAV header, so at least 32000 bytes of audio must follow
    // it.
    assertTrue(wav.length() >= 44 + 32000)
    // Without enableAEC, only the MIC source is opened.
    assertEquals(setOf(MediaRecorder.AudioSource.MIC), Microphone.openedSources)
  }

  @Test
  fun noEventsWithoutListenersAndTheServerErrorIsCutFromItsText() {
    JsPromise().also { torraBex.startRTRecognizer(config(), it) }.await()
    // The sleeps give the recognizer time to emit; with no listener added, nothing may reach
    // JavaScript.
    Thread.sleep(100)
    torraBex.cancelRTRecognizer()
    Thread.sleep(100)
    assertTrue(context.jsEvents.isEmpty())

    torraBex.addListener("RealTimeEvent")
    // An unknown engine type brings back an error event. Its server code is a string, and the
    // server message is cut out of the server's text.
    JsPromise().also { torraBex.startRTRecognizer(config("engineType" to "48k_xx"), it) }.await()
    val error = event("error")
    assertEquals("4002", error.getString("serverCode"))
    assertEquals("engine_model_type is invalid", error.getString("serverMessage"))
  }

  @Test
  fun aecRecordsFromTheVoiceCommunicationSource() {
    torraBex.addListener("RealTimeEvent")
    JsPromise().also { torraBex.startRTRecognizer(config("enableAEC" to true), it) }.await()
    waitFor { "updateVolumeDB" in types() }
    torraBex.cancelRTRecognizer()
    waitFor { "stopRecord" in types() }
    assertEquals(setOf(MediaRecorder.AudioSource.VOICE_COMMUNICATION), Microphone.openedSources)
    // Cancelling sends stopRecord but never finish.
    assertTrue("finish" !in types())
  }
}
