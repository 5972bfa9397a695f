// Stand-in for media3's MediaSession (under the names the code calls): lets the system control a
// player. Nothing controls it here; it holds its player and id.
package androidx.media3.session

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer

class MediaSession private constructor(var player: ExoPlayer, val id: String) {
  /** Replaces the player. */
  fun u(player: ExoPlayer) {
    this.player = player
  }

  /** Releases the session. */
  fun s() {}

  class Builder(private val context: Context, private val player: ExoPlayer) {
    private var id = ""

    /** Sets the id. */
    fun g(id: String): Builder = apply { this.id = id }

    /** Builds the session. */
    fun d(): MediaSession = MediaSession(player, id)
  }
}
