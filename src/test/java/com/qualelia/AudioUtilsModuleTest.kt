/*
 * Exercises AudioUtilsModule's player and recorder through promises and the EVENT_AUDIO_PLAY and
 * EVENT_AUDIO_RECORD events, using generated WAV files in the cache directory. Player calls are
 * keyed by a session id that startPlayer either returns or reuses. Calls with an unknown id reject
 * with "player not found". The recorder test checks the metering interval, decibel and linear
 * levels, and the closing End event.
 */
package com.qualelia

import android.media.MediaRecorder
import android.os.Looper
import com.facebook.react.bridge.ReadableMap
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.JsPromise
import testing.jsMap
import testing.Speaker
import testing.eventsNamed
import testing.module
import testing.startApp
import testing.waitFor
import testing.wav

@RunWith(RobolectricTestRunner::class)
class AudioUtilsModuleTest {
  private val context = startApp()
  private val audio = context.module<AudioUtilsModule>("AudioUtils")

  /**
   * Installed before each test because the player assertions read Speaker.players.
   */
  @Before
  fun speaker() = Speaker.install()

  /**
   * Returns the payload of every player event so far, oldest first.
   */
  private fun played() = context.eventsNamed("EVENT_AUDIO_PLAY").map { it.data as ReadableMap }

  private fun types() = played().map { it.getString("type") }

  @Test
  fun playerReportsReadyUpdateLoadAndEndAndAppliesSpeedAndVolume() {
    // A null uri rejects before any player is made.
    assertEquals("uri is required", JsPromise().also { audio.startPlayer(null, jsMap(), it) }.message)
    val file = File(context.cacheDir, "a.wav").apply { writeBytes(wav(300)) }
    // With a null session id a new id is generated and returned. The rate of 1.5 is read back
    // later from the player's playback speed.
    val id = JsPromise().also { audio.startPlayer(null, jsMap("uri" to "file://${file.path}", "rate" to 1.5), it) }.value as String
    waitFor { "End" in types() }

    // distinct keeps the order of first occurrence. Events may repeat, for example several Update
    // events, but each type must first appear in this order.
    assertEquals(listOf("Ready", "Update", "Load", "End"), types().distinct())
    // The first event reported carries a duration equal to the length given to wav.
    assertEquals(300, played().first().getInt("duration"))
    assertEquals(100, played().first { it.getString("type") == "Load" }.getInt("percent"))
    assertTrue(played().all { it.getString("sessionId") == id })
    assertEquals(1.5f, Speaker.players.single().playbackParams.speed)

    assertEquals("player not found", JsPromise().also { audio.setVolume("nobody", 0.5, it) }.message)
    assertEquals("player not found", JsPromise().also { audio.setPlaybackSpeed("nobody", 1f, it) }.message)
    assertEquals("player not found", JsPromise().also { audio.stopPlayer("nobody", it) }.message)
    // Destroying removes the session, so a second destroy of the same id rejects.
    assertTrue(JsPromise().also { audio.destroyPlayer(id, it) }.settled)
    assertEquals("player not found", JsPromise().also { audio.destroyPlayer(id, it) }.message)
  }

  @Test
  fun aKnownSessionReusesItsPlayerAndBadFilesFail() {
    val file = File(context.cacheDir, "b.wav").apply { writeBytes(wav(2000)) }
    // Passing s1 binds the new player to that session id.
    JsPromise().also { audio.startPlayer("s1", jsMap("uri" to "file://${file.path}"), it) }
    waitFor { "Ready" in types() }
    assertTrue(JsPromise().also { audio.setVolume("s1", 0.25, it) }.settled)
    assertEquals(0.25f, shadowOf(Speaker.players.single()).leftVolume)

    val bad = File(context.cacheDir, "bad.wav").apply { writeText("not audio") }
    // Starting s1 again resolves at once with the same id. The decoding failure of the non-audio
    // file arrives later as an Error event.
    val again = JsPromise().also { audio.startPlayer("s1", jsMap("uri" to "file://${bad.path}"), it) }
    assertEquals("s1", again.value)
    waitFor { "Error" in types() }
    // The error text carries the player's what and extra codes.
    assertEquals("what: 1, extra: -1007", played().last().getString("error"))
    val missing = JsPromise().also { audio.startPlayer("s1", jsMap("uri" to "file://${bad.path}.gone"), it) }
    // A file that does not exist rejects with code startPlayer instead.
    assertEquals("startPlayer", missing.code)
    // All three starts on s1 share one player.
    assertEquals(1, Speaker.players.size)
    assertTrue(JsPromise().also { audio.stopPlayer("s1", it) }.settled)
  }

  @Test
  fun recorderAppliesItsConfigAndMetersAtItsInterval() {
    val path = File(context.cacheDir, "rec.m4a").path
    val config = jsMap("sampleRate" to 44100, "channels" to 2, "bitRate" to 128000,
      "outputFormat" to MediaRecorder.OutputFormat.AAC_ADTS, "encoder" to MediaRecorder.AudioEncoder.AAC)
    // Meters every 100 ms, and the promise resolves with the output path.
    val started = JsPromise().also { audio.startRecorder(path, config, jsMap("enabled" to true, "interval" to 100), it) }
    assertEquals(path, started.value)
    waitFor { context.eventsNamed("EVENT_AUDIO_RECORD").size >= 3 }
    val updates = context.eventsNamed("EVENT_AUDIO_RECORD").map { it.data as ReadableMap }
    // -12.2 dB matches 20·log10(8000/32768) ≈ -12.25, the decibel form of the linear reading
    // asserted further down.
    assertEquals(-12.2, updates.first().getDouble("currentMetering"), 0.1)
    // With a 100 ms interval, the third update is at least 200 ms into the recording.
    assertTrue(updates[2].getInt("currentPosition") >= 200)

    JsPromise().also { audio.stopRecorder(it) }
    val end = context.eventsNamed("EVENT_AUDIO_RECORD").last().data as ReadableMap
    // After stopRecorder, the last record event is exactly {success: true, type: End}.
    assertEquals(mapOf("success" to true, "type" to "End"), end.toHashMap())

    // Two starts are issued with no stop between them. Neither promise is checked; the test only
    // requires the latest metering to be linear, since useDecibel is false.
    JsPromise().also { audio.startRecorder(path, jsMap(), jsMap("enabled" to true, "useDecibel" to false), it) }
    JsPromise().also { audio.startRecorder(path, jsMap(), jsMap("enabled" to true, "useDecibel" to false), it) }
    val linear = context.eventsNamed("EVENT_AUDIO_RECORD").last().data as ReadableMap
    // Linear metering is the amplitude divided by 32768, here 8000/32768 ≈ 0.244.
    assertEquals(8000 / 32768.0, linear.getDouble("currentMetering"), 0.0001)
    assertTrue(JsPromise().also { audio.stopRecorder(it) }.settled)
    // Running two seconds of main-looper time lets any delayed meter callbacks fire. End must
    // still be the last event, so no update is emitted after the stop.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    assertEquals("End", (context.eventsNamed("EVENT_AUDIO_RECORD").last().data as ReadableMap).getString("type"))
  }
}
