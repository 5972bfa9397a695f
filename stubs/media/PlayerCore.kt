// Stand-in for media3's Player: its states and its listener.
package media

object PlayerCore {
  const val STATE_IDLE = 1
  const val STATE_BUFFERING = 2
  const val STATE_READY = 3
  const val STATE_ENDED = 4

  interface EventListener {
    fun onStateChanged(state: Int)

    fun onParametersChanged(playbackParameters: SpeedParams)

    fun onVolumeChanged(volume: Float)

    fun onPlayerError(error: PlayerError)

    fun onIsPlayingChanged(isPlaying: Boolean)
  }
}
