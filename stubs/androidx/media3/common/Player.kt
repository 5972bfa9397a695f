// Stand-in for media3's Player: its states and its listener.
package androidx.media3.common

object Player {
  const val STATE_IDLE = 1
  const val STATE_BUFFERING = 2
  const val STATE_READY = 3
  const val STATE_ENDED = 4

  /**
   * Every method here must be implemented, whereas all of media3's listener methods default to
   * doing nothing.
   */
  interface Listener {
    fun onPlaybackStateChanged(state: Int)

    fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters)

    fun onVolumeChanged(volume: Float)

    fun onPlayerError(error: PlaybackException)

    fun onIsPlayingChanged(isPlaying: Boolean)
  }
}
