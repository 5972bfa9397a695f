/*
 * Fakes audio output. install() keeps every MediaPlayer as it is created and gives
 * ShadowMediaPlayer a provider that decides each data source's media info from what the source
 * points at. ShadowSpeakerMediaPlayer hands back whatever PlaybackParams were last set.
 */
package testing

import android.media.MediaPlayer
import android.media.PlaybackParams
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.util.DataSource

/**
 * Stands for the device's media player: a WAV file plays for as long as its audio lasts (from its
 * size, at 16 kHz 16-bit mono) and reports itself fully buffered; another file fails as malformed,
 * and a missing one can't be set as a data source. Other sources play for a second. The players
 * made are kept.
 */
object Speaker {
  val players: MutableList<MediaPlayer> = CopyOnWriteArrayList()

  fun install() {
    players.clear()
    // The listener sees every player the code under test makes, which is what lets tests assert
    // players.single().
    ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
    ShadowMediaPlayer.setMediaInfoProvider { source ->
      val location = DataSource::class.java.getDeclaredField("dataSource").apply { isAccessible = true }.get(source) as String
      val file = File(location.removePrefix("file://"))
      when {
        // Any scheme other than file:, content: included, gets one second of media after a 10 ms
        // preparation delay. A missing file or file: URI gets null.
        !file.isFile -> if (location.contains("://") && !location.startsWith("file:")) MediaInfo(1000, 10) else null
        // Only the first four bytes are checked. Anything without the RIFF tag plays 1 ms and then
        // reports an unknown error with the malformed extra code.
        String(file.readBytes().take(4).toByteArray()) != "RIFF" ->
          MediaInfo(1000, 10).apply { scheduleErrorAtOffset(1, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_MALFORMED) }
        else -> MediaInfo(((file.length() - 44) / 32).toInt(), 10).apply {
          // One millisecond in, the player reports 100 percent buffered.
          scheduleEventAtOffset(1) { player, _ -> fullyBuffered(player) }
        }
      }
    }
  }

  private fun fullyBuffered(player: MediaPlayer) {
    // The listener lives in a private MediaPlayer field, reached by reflection; when none is set,
    // nothing is called.
    val field = MediaPlayer::class.java.getDeclaredField("mOnBufferingUpdateListener").apply { isAccessible = true }
    (field.get(player) as MediaPlayer.OnBufferingUpdateListener?)?.onBufferingUpdate(player, 100)
  }
}

/** The device's player keeps the playback speed it is given. */
@Implements(MediaPlayer::class)
class ShadowSpeakerMediaPlayer : ShadowMediaPlayer() {
  /**
   * The same object is returned by every get until the next set, so changes made to it show in
   * later gets.
   */
  private var params = PlaybackParams()

  @Implementation
  protected fun getPlaybackParams(): PlaybackParams = params

  @Implementation
  protected fun setPlaybackParams(params: PlaybackParams) {
    this.params = params
  }
}
