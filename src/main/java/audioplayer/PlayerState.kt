/*
 * Mirrors MediaPlayer's states one for one; END follows release().
 */
package audioplayer

/**
 * The states of MediaPlayer's state machine.
 */
enum class PlayerState {
  IDLE,
  INITIALIZED,
  PREPARING,
  PREPARED,
  STARTED,
  PAUSED,
  STOPPED,
  COMPLETED,
  ERROR,
  END
}
