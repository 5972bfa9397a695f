package callback

/**
 * Hears whether the player is playing, with its position and duration in seconds.
 */
typealias PlayingCallback = (isPlaying: Boolean, position: Double, duration: Double) -> Unit
