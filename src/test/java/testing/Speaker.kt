package testing

import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo

/**
 * Stands for the device's media player: each data source plays for as long as its audio lasts
 * (a WAV file's length from its size, at 16 kHz 16-bit mono; other sources a second), and the
 * players made are kept.
 */
object Speaker {
  val players: MutableList<ShadowMediaPlayer> = CopyOnWriteArrayList()

  fun install() {
    players.clear()
    ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
    ShadowMediaPlayer.setMediaInfoProvider { source ->
      val file = File(source.toString().removePrefix("file://"))
      val durationMs = if (file.isFile && file.name.endsWith(".wav")) ((file.length() - 44) / 32).toInt() else 1000
      MediaInfo(durationMs, 10)
    }
  }
}
