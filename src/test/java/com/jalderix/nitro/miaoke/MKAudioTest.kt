/*
 * Exercises the audio player, its item factory and the recorder under Robolectric. Player
 * listeners push strings into heard, which is a CopyOnWriteArrayList because events can arrive on
 * other threads while the test reads the list. Items come either from file URLs or from streams
 * that are fed with appendData and then closed with finishAppending. The recorder's private
 * MediaRecorder is read by reflection so the test can check its settings and fire its error and
 * info callbacks by hand.
 */
package com.jalderix.nitro.miaoke

import android.media.MediaRecorder
import android.os.Looper
import com.jalderix.nitro.core.ArrayBuffer
import com.jalderix.nitro.miaoke.audioplayer.MKAudioPlayItem
import com.jalderix.nitro.miaoke.audioplayer.MKAudioPlayItemFactory
import com.jalderix.nitro.miaoke.audioplayer.MKAudioPlayer
import com.jalderix.nitro.miaoke.audioplayer.MKAudioPlayerOptions
import com.jalderix.nitro.miaoke.audiorecorder.MKAudioRecorder
import com.jalderix.nitro.miaoke.audiorecorder.RecordConfig
import java.io.File
import java.nio.ByteBuffer
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaRecorder
import testing.awaitValue
import testing.startApp
import testing.waitFor
import testing.wav

@RunWith(RobolectricTestRunner::class)
class MKAudioTest {
  private val context = startApp()
  private val player = MKAudioPlayer()
  private val heard = CopyOnWriteArrayList<String>()

  private fun listen() {
    player.listenToPrepare { heard += "prepare $it" }
    player.listenToPlaying { playing, position, duration -> heard += "playing $playing $position $duration" }
    player.listenToStop { heard += "stop $it" }
    // Only the error code is kept, so the assertions do not depend on the message text.
    player.listenToError { message, code -> heard += "error $code" }
    player.listenToLoad { loaded, total -> heard += "load" }
  }

  /**
   * Only rate and start position vary here; the first three options stay null.
   */
  private fun options(rate: Double? = null, from: Double? = null) = MKAudioPlayerOptions(null, null, null, rate, from)

  @Test
  fun urlItemsPlayToTheEndWithRateAndVolume() {
    listen()
    // The final playing update for wav(300) reports 0.3 s for both position and duration.
    val file = File(context.cacheDir, "a.wav").apply { writeBytes(wav(300)) }
    val item = MKAudioPlayItemFactory().loadFromUrl("file://${file.path}").awaitValue()
    assertEquals("file://${file.path}", item.urlString)
    player.play(item, options(rate = 1.5))
    waitFor { "stop true" in heard }

    // Preparing is reported exactly twice, true and then false.
    assertEquals(listOf("prepare true", "prepare false"), heard.filter { it.startsWith("prepare") })
    assertTrue("load" in heard && heard.any { it.startsWith("playing true") })
    assertEquals("playing false 0.3 0.3", heard.last { it.startsWith("playing") })
    // The rate from the options stays on the player after the item has finished.
    assertEquals(1.5, player.getRate()!!, 0.0)
    player.setVolume(0.5)
    waitFor { player.getVolume() == 0.5 }
    assertEquals(item, player.getCurrentItem())
  }

  @Test
  fun pauseResumeSeekAndAMissingFile() {
    listen()
    val file = File(context.cacheDir, "b.wav").apply { writeBytes(wav(2000)) }
    player.play(MKAudioPlayItemFactory().loadFromUrl("file://${file.path}").awaitValue(), null)
    waitFor { player.getPlaying() }
    // resume is called twice on a player that is already playing. Over the next 1200 ms of looper
    // time exactly two "playing true" updates must arrive, so the extra calls add no updates.
    player.resume()
    player.resume()
    // Running the pending main-looper work first means the counted window starts from a settled
    // point.
    shadowOf(Looper.getMainLooper()).idle()
    val updates = heard.size
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200))
    assertEquals(2, heard.drop(updates).count { it.startsWith("playing true") })
    player.pause()
    waitFor { !player.getPlaying() }
    // Seeking to 1.9 s of the 2 s clip leaves little to play, and the last update reports 2.0 of
    // 2.0.
    player.seekTo(1.9)
    player.resume()
    waitFor { "stop true" in heard }
    assertEquals("playing false 2.0 2.0", heard.last { it.startsWith("playing") })

    player.play(MKAudioPlayItemFactory().loadFromUrl("file://${file.path}.gone").awaitValue(), options())
    waitFor { heard.any { it.startsWith("error") } }
    // A missing file is reported through the error listener with code 2005, passed as a Double.
    assertEquals("error 2005.0", heard.first { it.startsWith("error") })
    player.reset()
  }

  @Test
  fun streamedItemsPlayAsTheyArriveOrFromTheirCacheOnceItCoversTheStart() {
    listen()
    val factory = MKAudioPlayItemFactory()
    // An item made from a stream id has no data yet, and play is called before anything is
    // appended.
    val streamed = factory.loadByStreamId("s1", "wav") as MKAudioPlayItem
    assertEquals("s1", streamed.streamId)
    player.play(streamed, null)
    append(streamed, wav(400))
    waitFor { "stop true" in heard }
    // Once the whole stream has been appended and played, the item's uri points at a file cache
    // that holds exactly the appended bytes.
    assertTrue(streamed.isSwitchedToCache())
    assertTrue(streamed.uri.scheme == "file" && File(streamed.uri.path!!).length() == wav(400).size.toLong())

    heard.clear()
    // Here the format has a leading dot and above it has none; the item is created either way.
    val seeking = factory.loadByStreamId("s2", ".wav") as MKAudioPlayItem
    // A start position of 5 ms with no data yet gets the player prepared, but it must not report a
    // stop until data arrives.
    player.play(seeking, options(from = 0.005))
    waitFor { "prepare true" in heard }
    assertTrue("stop true" !in heard)
    append(seeking, wav(10))
    waitFor { "stop true" in heard }
    val cached = File(streamed.uri.path!!)
    streamed.dispose()
    seeking.dispose()
    // dispose removes the cache file, and this can happen after dispose returns, so the test waits
    // for it.
    waitFor { !cached.exists() }
  }

  private fun append(item: MKAudioPlayItem, bytes: ByteArray) {
    // The bytes go in as one direct buffer, and finishAppending marks the end of the stream; both
    // are awaited before the test goes on.
    item.appendData(ArrayBuffer.wrap(ByteBuffer.allocateDirect(bytes.size).put(bytes))).awaitValue()
    item.finishAppending().awaitValue()
  }

  @Test
  fun recorderWritesToATempFileAndTellsItsListeners() {
    val recorder = MKAudioRecorder()
    val stops = CopyOnWriteArrayList<Boolean>()
    val errors = CopyOnWriteArrayList<String>()
    val removeStop = recorder.addStopListener { stops += it }
    recorder.addErrorListener { what, message -> errors += "$what $message" }
    // Sample rate, bit rate and channel count are passed as Doubles and reach the MediaRecorder as
    // the ints 44100, 96000 and 2; AAC_ADTS output gives a .aac path under the cache dir.
    val config = RecordConfig(null, 44100.0, 96000.0, 2.0, null, MediaRecorder.OutputFormat.AAC_ADTS.toDouble(),
      null, null, null, null, null, null, null, null, null)
    val path = recorder.start(config).awaitValue()
    assertTrue(path.startsWith(context.cacheDir.path) && path.endsWith(".aac"))

    val field = MKAudioRecorder::class.java.getDeclaredField("recorder").apply { isAccessible = true }
    val media = field.get(recorder) as MediaRecorder
    val shadow = shadowOf(media)
    assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.state)
    assertEquals(listOf(44100, 2, 96000), listOf(shadow.audioSamplingRate, shadow.audioChannels, shadow.audioEncodingBitRate))
    // Firing the recorder's error callback by hand shows that the listener gets what as a Double
    // and what and extra together in its message.
    shadow.errorListener.onError(media, 1, -19)
    assertEquals(listOf("1.0 (1, -19)"), errors)

    recorder.stop()
    assertEquals(listOf(true), stops)
    recorder.start(config).awaitValue()
    // Starting while already recording first stops the running recording, which reports a second
    // stop.
    recorder.start(config).awaitValue()
    assertEquals(listOf(true, true), stops)
    val last = field.get(recorder) as MediaRecorder
    // The max-duration info followed by an explicit stop adds exactly one stop event between them.
    shadowOf(last).infoListener.onInfo(last, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0)
    recorder.stop()
    assertEquals(listOf(true, true, true), stops)
    // addStopListener returned a remover; once it has been called, a further recording adds
    // nothing to stops.
    removeStop()
    recorder.start(config).awaitValue()
    recorder.stop()
    assertEquals(3, stops.size)
    recorder.dispose()
  }
}
