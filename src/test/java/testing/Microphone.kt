/*
 * Fakes audio input. install() makes every AudioRecord read a square wave that alternates
 * +amplitude and -amplitude, and records the source each record was opened on. The MediaRecorder
 * shadow reports that same amplitude as its peak. Both read the current amplitude on every call,
 * so a test can switch between sound and silence at any time.
 */
package testing

import android.media.AudioRecord
import android.media.MediaRecorder
import java.util.concurrent.CopyOnWriteArraySet
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowMediaRecorder

/**
 * Stands for the microphone: every AudioRecord reads a tone of this amplitude (0 is silence), and
 * the audio sources they were opened on are kept.
 */
object Microphone {
  @Volatile var amplitude: Short = 8000
  val openedSources: MutableSet<Int> = CopyOnWriteArraySet()

  /**
   * Counting restarts at each read: even indexes give +amplitude and odd ones -amplitude, so at
   * 8000 a read gives 8000, -8000, 8000 and so on.
   */
  private fun sample(i: Int): Short = if (i % 2 == 0) amplitude else (-amplitude).toShort()

  fun install() {
    // The provider is static on the shadow, so installing again replaces it; clearing first keeps
    // earlier tests' sources out.
    openedSources.clear()
    ShadowAudioRecord.setSourceProvider { record: AudioRecord ->
      openedSources += record.audioSource
      object : ShadowAudioRecord.AudioRecordSource {
        override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
          // Every read fills the whole request and reports it fully read, so blocking and
          // non-blocking reads behave alike and input never runs out.
          for (i in 0 until sizeInShorts) audioData[offsetInShorts + i] = sample(i)
          return sizeInShorts
        }

        override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
          // Each sample is written low byte first, as 16-bit little-endian PCM: 8000 (0x1F40)
          // becomes 0x40 then 0x1F. With an odd size, the last byte is left as it was but still
          // counted as read.
          for (i in 0 until sizeInBytes / 2) {
            val sample = sample(i).toInt()
            audioData[offsetInBytes + 2 * i] = sample.toByte()
            audioData[offsetInBytes + 2 * i + 1] = (sample shr 8).toByte()
          }
          return sizeInBytes
        }
      }
    }
  }
}

/** The device's recorder hears the microphone's tone: its peak is the tone's amplitude. */
@Implements(MediaRecorder::class)
class ShadowMicrophoneMediaRecorder : ShadowMediaRecorder() {
  @Implementation
  protected fun getMaxAmplitude(): Int = Microphone.amplitude.toInt()
}
