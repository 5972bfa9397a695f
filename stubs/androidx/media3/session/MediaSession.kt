// Stand-in for media3's MediaSession: lets the system control a player. Nothing controls it here;
// it holds its player and id.
package androidx.media3.session

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer

class MediaSession private constructor(player: ExoPlayer, val id: String) {
  var player = player
    private set

  fun setPlayer(player: ExoPlayer) {
    this.player = player
  }

  /**
   * Does nothing here; in media3 it releases the session.
   */
  fun release() {}

  class Builder(private val context: Context, private val player: ExoPlayer) {
    private var id = ""

    fun setId(id: String): Builder = apply { this.id = id }

    fun build(): MediaSession = MediaSession(player, id)
  }
}
