/*
 * Tests TencentAudioRecognize's real-time recognition with Microphone installed, recording every
 * callback as a name and value pair in calls; named picks out the values for one name. config
 * fills the real-time options with fixed credentials and 40 ms slices, and turns on silence
 * detection or saving to a file when asked. The tests cover a full recognition, silence ending a
 * recognition, cancel, and errors that come from the service or from bad credentials.
 */
package com.jalderix.nitro.tencentaudiorecognize

import com.tencent.aai.exception.ClientException
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Microphone
import testing.awaitValue
import testing.startApp
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class TencentAudioRecognizeTest {
  init {
    startApp()
  }

  private val recognizer = TencentAudioRecognize()
  private val calls = CopyOnWriteArrayList<Pair<String, Any?>>()

  @Before
  fun listen() {
    Microphone.install()
    recognizer.onStartRecord = { calls += "start" to it }
    recognizer.onUpdateVolumeDB = { calls += "volume" to it }
    // A slice callback keeps only end_time from its JSON.
    recognizer.onSliceRecognize = { seq, json -> calls += "slice" to JSONObject(json!!).getLong("end_time") }
    recognizer.onSegmentSuccessRecognize = { seq, json -> calls += "segment" to seq }
    recognizer.onSilentDetectTimeOut = { calls += "silence" to null }
    recognizer.onStopRecord = { calls += "stop" to null }
    recognizer.onFinish = { calls += "finish" to it }
    recognizer.onSaveAudioData = { calls += "saved" to it }
    // Code, message and response are kept together so the test can see which of them are null.
    recognizer.onError = { code, message, response -> calls += "error" to listOf(code, message, response) }
  }

  private fun config(engineType: String? = null, silence: Boolean = false, save: Boolean = false) = RealTimeConfig(
    appId = "1300000000", projectId = 0.0, secretId = "sid", secretKey = "skey", token = "",
    requestTimeout = null, enableDetectVolume = null, minVolumeCallbackTime = null, sliceTime = 40.0,
    detectSilence = silence, silenceDetectTimeout = if (silence) 200.0 else null, stopRecognizeOnSilenceDetected = silence,
    shouldSaveAsFile = save, engineType = engineType, filterDirty = null, filterModal = null, filterPunc = null,
    convertNumMode = null, hotwordId = null, customizationId = null, vadSilenceTime = null, needvad = null,
    wordInfo = null, noiseThreshold = null, maxSpeakTime = null, enableAEC = null, emotionRecognition = 1.0,
  )

  private fun named(name: String) = calls.filter { it.first == name }.map { it.second }

  @Test
  fun recognitionCallsEachCallbackWithTheRecognizersData() {
    assertEquals("3.1.0", recognizer.sdkVersion)
    recognizer.startRealTimeRecognize(config(save = true)).awaitValue()
    waitFor { named("slice").isNotEmpty() }
    recognizer.stopRealTimeRecognize()
    waitFor { named("saved").isNotEmpty() }

    assertEquals(listOf(null), named("start"))
    // The volume from the installed microphone reads above 70.
    assertTrue((named("volume").first() as Double) > 70)
    // The first slice ends at 1000 ms or later.
    assertTrue((named("slice").first() as Long) >= 1000)
    assertEquals(listOf(""), named("finish"))
    val wav = File(named("saved").single() as String)
    // The saved audio is a WAV file longer than its 44-byte header, under tencent_audio_sdk_cache.
    assertTrue(wav.path.endsWith("tencent_audio_sdk_cache/recordaudio.wav") && wav.length() > 44)
  }

  @Test
  fun silenceStopsTheRecognitionAndCancelEndsWithoutAResult() {
    // Amplitude 0 makes the microphone silent; finally puts it back to 8000 because the value is
    // shared with other tests.
    Microphone.amplitude = 0
    try {
      recognizer.startRealTimeRecognize(config(silence = true)).awaitValue()
      waitFor { named("finish").isNotEmpty() }
      assertEquals(1, named("silence").size)
    } finally {
      Microphone.amplitude = 8000
    }

    calls.clear()
    recognizer.startRealTimeRecognize(config()).awaitValue()
    // Cancel ends with a stop but with no finish.
    recognizer.cancelRealTimeRecognize()
    waitFor { named("stop").isNotEmpty() }
    assertTrue(named("finish").isEmpty())
    recognizer.dispose()
  }

  @Test
  fun errorsComeFromTheServiceOrTheCredentials() {
    // An unsupported engine type makes the service answer with code 4002 in the response JSON,
    // while code and message are null.
    recognizer.startRealTimeRecognize(config(engineType = "48k_xx")).awaitValue()
    val (code, message, response) = named("error").single() as List<*>
    assertNull(code)
    assertNull(message)
    assertEquals(4002, JSONObject(response as String).getInt("code"))

    val bad = config().copy(appId = "0")
    // An app id of "0" throws ClientException with code -100 from the call itself, before any
    // promise is returned.
    assertEquals(-100, (runCatching { recognizer.startRealTimeRecognize(bad) }.exceptionOrNull() as ClientException).code)
  }
}
