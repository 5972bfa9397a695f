/*
 * Wraps one Android MediaPlayer identified by a uuid, tracks its lifecycle in a PlayerState field,
 * and forwards its callbacks to a PlayerListener along with the uuid and the data source string.
 * Callers set a data source, then call prepare. prepare registers the callbacks and starts
 * asynchronous preparation, and onPrepared then starts playback and schedules progress updates
 * every second. Completion, error, stopPlayer and resetPlayer all cancel the progress timer.
 * Completion and stopPlayer also release the MediaPlayer, after which resetPlayer must create a
 * fresh one. Equality and hashing use only the uuid.
 */
package audioplayer

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.Log
import io.sentry.android.core.SentryLogcatAdapter
import java.util.Timer
import java.util.TimerTask

class AudioPlayer(
        private val uuid: String
) {
  private var player: MediaPlayer = MediaPlayer()
  private var dataSource: String? = null

  /**
   * Records the last lifecycle step this class performed; only setState updates it, and it is
   * never read back from the MediaPlayer.
   */
  private var state: PlayerState = PlayerState.IDLE
  private var progressTimer: Timer? = null
  private var progressTask: ProgressTask? = null

  private var listener: PlayerListener? = null

  /**
   * Cancels and drops both the timer and its task so no further onUpdate calls are scheduled; does
   * nothing when neither exists.
   */
  private fun cancelTimers() {
    progressTimer?.cancel()
    progressTimer = null
    progressTask?.cancel()
    progressTask = null
  }

  private fun onPrepared(player: MediaPlayer) {
    setState(PlayerState.PREPARED)
    Log.i(NAME, "start player for $uuid")

    player.start()
    setState(PlayerState.STARTED)
    // dataSource is dereferenced with !!, so setDataSource must run before prepare.
    listener?.onReady(uuid, player, dataSource!!)

    progressTask = ProgressTask(player)
    progressTimer = Timer()
    // Fires at once and then every UPDATE_INTERVAL (1000 ms) on the Timer's own background thread,
    // not the main thread.
    progressTimer!!.schedule(progressTask, 0, UPDATE_INTERVAL)
  }

  private inner class ProgressTask(
          private val player: MediaPlayer
  ) : TimerTask() {
    override fun run() {
      listener?.onUpdate(uuid, player, dataSource!!)
    }
  }

  private fun onCompletion(player: MediaPlayer) {
    cancelTimers()
    Log.i(NAME, "stop, reset and release for $uuid")

    setState(PlayerState.COMPLETED)
    player.stop()
    setState(PlayerState.STOPPED)
    player.reset()
    setState(PlayerState.IDLE)
    player.release()
    setState(PlayerState.END)

    listener?.onEnd(uuid, dataSource!!)
  }

  private fun onBufferingUpdate(player: MediaPlayer, percent: Int) {
    listener?.onLoad(uuid, player, dataSource!!, percent)
  }

  private fun onError(player: MediaPlayer, what: Int, extra: Int): Boolean {
    SentryLogcatAdapter.e(NAME, "Error occurred for $uuid: what=$what, extra=$extra")

    setState(PlayerState.ERROR)
    cancelTimers()
    listener?.onError(uuid, player, dataSource!!,"what: $what, extra: $extra")

    // Returning true marks the error as handled, so MediaPlayer does not also call the completion
    // listener.
    return true
  }

  private fun setState(state: PlayerState) {
    Log.d(NAME, "State changed for $uuid: ${this.state} -> $state, of $player")

    this.state = state
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AudioPlayer) return false

    if (uuid != other.uuid) return false

    return true
  }

  override fun hashCode(): Int {
    return uuid.hashCode()
  }

  override fun toString(): String {
    return "$NAME(uuid=$uuid)"
  }

  /**
   * Releases the player whatever the state, and logs a warning instead of info when it was already
   * END.
   */
  fun finalize() {
    if (state != PlayerState.END) {
      Log.i(NAME, "release player for $uuid")
    } else {
      SentryLogcatAdapter.w(NAME, "release a released player: $uuid")
    }

    player.release()
    setState(PlayerState.END)
    cancelTimers()
  }

  fun getUuid(): String {
    return uuid
  }

  fun resetPlayer() {
    // A released MediaPlayer cannot be reset, so END needs a new instance, whose listeners are
    // registered again by prepare.
    when (state) {
      PlayerState.END -> {
        SentryLogcatAdapter.w(NAME, "reset called in END state, create a new player for $uuid")
        player = MediaPlayer()
      }
      else -> {
        Log.i(NAME, "reset player at $state")
        player.reset()
      }
    }
    setState(PlayerState.IDLE)
    cancelTimers()
  }

  fun prepare(listener: PlayerListener) {
    this.listener = listener

    player.setOnPreparedListener { player: MediaPlayer -> this.onPrepared(player) }
    player.setOnCompletionListener { player: MediaPlayer -> this.onCompletion(player) }
    player.setOnBufferingUpdateListener { player: MediaPlayer, percent: Int -> this.onBufferingUpdate(player, percent) }
    player.setOnErrorListener { player: MediaPlayer, what: Int, extra: Int -> this.onError(player, what, extra) }

    player.prepareAsync()
    setState(PlayerState.PREPARING)
    Log.i(NAME, "preparing player for $uuid")
  }

  fun setDataSource(context: Context, uri: Uri) {
    dataSource = uri.toString()
    player.setDataSource(context, uri)
    setState(PlayerState.INITIALIZED)
  }

  fun setPlaybackSpeed(speed: Float) {
    val playbackParams = player.playbackParams
    player.playbackParams = playbackParams.setSpeed(speed)
  }

  fun setVolume(volume: Float) {
    player.setVolume(volume, volume)
  }

  fun stopPlayer() {
    Log.i(NAME, "stop player for $uuid")

    // stop is only called in states reached after preparation; in any other state it is skipped
    // and logged.
    when (state) {
      PlayerState.PREPARED,
      PlayerState.STARTED,
      PlayerState.PAUSED,
      PlayerState.STOPPED,
      PlayerState.COMPLETED -> {
        player.stop()
        setState(PlayerState.STOPPED)
      }

      else -> {
        SentryLogcatAdapter.e(NAME, "stopPlayer called in invalid state: $state")
      }
    }

    // Reset is skipped only when the player was already released; release and END follow in every
    // case.
    if (state != PlayerState.END) {
      player.reset()
      setState(PlayerState.IDLE)
    }

    player.release()
    setState(PlayerState.END)
    cancelTimers()
  }

  companion object {
    private const val NAME = "MKAudioPlayerManager"
    private const val UPDATE_INTERVAL: Long = 1000
  }
}
