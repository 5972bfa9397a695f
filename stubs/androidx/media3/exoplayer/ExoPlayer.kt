// Stand-in for media3's ExoPlayer (a player). It plays 16-bit PCM WAV: a loader thread reads the
// item's file, URI or data source, takes the format from the WAV header, and the player reports
// buffering, position, duration and the end from the bytes read so far, on its looper. Other formats
// end in an "unsupported" error.
package androidx.media3.exoplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.media3.common.AudioAttributes
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.datasource.DataSpec
import androidx.media3.exoplayer.source.MediaSource
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/**
 * setAudioAttributes ignores handleAudioFocus here, so this player never requests audio focus,
 * whereas media3's player manages focus when it is true.
 */
class ExoPlayer private constructor(private val context: Context, looper: Looper) {
  class Builder(private val context: Context) {
    /**
     * The default is always the main looper, whereas media3's builder takes the creating thread's
     * looper when it has one.
     */
    private var looper: Looper = Looper.getMainLooper()

    fun setLooper(looper: Looper): Builder = apply { this.looper = looper }

    /** Whether to pause when audio becomes noisy; nothing becomes noisy here. */
    fun setHandleAudioBecomingNoisy(handleAudioBecomingNoisy: Boolean): Builder = this

    fun build(): ExoPlayer = ExoPlayer(context, looper)
  }

  private class Load {
    @Volatile var bytesPerMs = 0.0
    @Volatile var dataBytes = 0L
    @Volatile var done = false
    @Volatile var cancelled = false
  }

  private val handler = Handler(looper)
  private val listeners = CopyOnWriteArrayList<Player.Listener>()
  private var item: MediaItem? = null
  private var source: MediaSource? = null
  private var load: Load? = null
  private var state = Player.STATE_IDLE
  private var playWhenReady = false
  private var speed = 1f
  private var basePositionMs = 0L
  private var anchorMs = 0L
  private var reportedPlaying = false
  private val tick = object : Runnable {
    override fun run() = onTick()
  }

  val isPlaying: Boolean
    get() = playWhenReady && state == Player.STATE_READY

  /**
   * The duration stays TIME_UNSET until the whole stream has been read, whereas media3 takes a
   * WAV's duration from its header.
   */
  val duration: Long
    get() = load?.takeIf { it.done && it.bytesPerMs > 0 }?.let { (it.dataBytes / it.bytesPerMs).toLong() } ?: TIME_UNSET

  val currentPosition: Long
    get() = basePositionMs + if (isPlaying) ((SystemClock.uptimeMillis() - anchorMs) * speed).toLong() else 0

  val bufferedPosition: Long
    get() = load?.takeIf { it.bytesPerMs > 0 }?.let { (it.dataBytes / it.bytesPerMs).toLong() } ?: 0

  fun addListener(listener: Player.Listener) {
    listeners += listener
  }

  /** Sets the audio attributes; they shape only the sound a device plays, and nothing plays here. */
  fun setAudioAttributes(audioAttributes: AudioAttributes, handleAudioFocus: Boolean) {}

  fun setMediaItem(mediaItem: MediaItem) {
    item = mediaItem
    source = null
  }

  fun setMediaSource(mediaSource: MediaSource) {
    item = mediaSource.mediaItem
    source = mediaSource
  }

  fun clearMediaItems() {
    item = null
    source = null
  }

  /** Loads the item. */
  fun prepare() {
    val mediaItem = item ?: return
    if (state != Player.STATE_IDLE) return
    basePositionMs = 0
    val current = Load()
    load = current
    setState(Player.STATE_BUFFERING)
    val mediaSource = source
    thread { read(current, mediaItem, mediaSource) }
  }

  fun seekTo(positionMs: Long) {
    basePositionMs = maxOf(0, positionMs)
    anchorMs = SystemClock.uptimeMillis()
    onTick()
  }

  fun setPlayWhenReady(playWhenReady: Boolean) {
    settlePosition()
    this.playWhenReady = playWhenReady
    update()
  }

  fun pause() = setPlayWhenReady(false)

  fun play() = setPlayWhenReady(true)

  /**
   * Listeners hear every call here, even when the speed is unchanged; media3 tells them only of a
   * change.
   */
  fun setPlaybackParameters(parameters: PlaybackParameters) {
    settlePosition()
    speed = parameters.speed
    listeners.forEach { it.onPlaybackParametersChanged(parameters) }
  }

  /** Sets the volume, which its listeners hear; nothing plays here. */
  fun setVolume(volume: Float) {
    // The volume is neither clamped to 0..1 nor compared with the current one before listeners
    // hear it, whereas media3 does both.
    listeners.forEach { it.onVolumeChanged(volume) }
  }

  fun stop() {
    load?.cancelled = true
    load = null
    setState(Player.STATE_IDLE)
  }

  fun release() {
    stop()
    listeners.clear()
    handler.removeCallbacksAndMessages(null)
  }

  private fun settlePosition() {
    basePositionMs = currentPosition
    anchorMs = SystemClock.uptimeMillis()
  }

  private fun setState(newState: Int) {
    if (state == newState) return
    settlePosition()
    state = newState
    listeners.forEach { it.onPlaybackStateChanged(newState) }
    update()
  }

  private fun update() {
    val playing = isPlaying
    if (playing != reportedPlaying) {
      reportedPlaying = playing
      listeners.forEach { it.onIsPlayingChanged(playing) }
    }
    handler.removeCallbacks(tick)
    if (playing) handler.postDelayed(tick, TICK_MS)
  }

  /** Moves on to buffering, ready or the end, from the bytes read so far. */
  private fun onTick() {
    val current = load ?: return
    if (current.bytesPerMs <= 0) return
    val position = currentPosition
    when {
      current.done && position >= duration -> {
        basePositionMs = duration
        anchorMs = SystemClock.uptimeMillis()
        setState(Player.STATE_ENDED)
      }
      !current.done && position >= bufferedPosition -> setState(Player.STATE_BUFFERING)
      state == Player.STATE_BUFFERING -> setState(Player.STATE_READY)
      else -> update()
    }
  }

  private fun read(current: Load, mediaItem: MediaItem, mediaSource: MediaSource?) {
    try {
      val dataSource = mediaSource?.dataSourceFactory?.createDataSource()
      val input: InputStream? = if (dataSource == null) open(mediaItem) else null
      dataSource?.open(DataSpec(mediaItem.uri))
      val header = ByteArray(HEADER_BYTES)
      var headerBytes = 0
      val buffer = ByteArray(8192)
      while (!current.cancelled) {
        val read = dataSource?.read(buffer, 0, buffer.size) ?: input!!.read(buffer)
        if (read < 0) break
        if (current.bytesPerMs <= 0) {
          val take = minOf(read, HEADER_BYTES - headerBytes)
          System.arraycopy(buffer, 0, header, headerBytes, take)
          headerBytes += take
          if (headerBytes < HEADER_BYTES) continue
          current.bytesPerMs = bytesPerMs(header)
          current.dataBytes = (read - take).toLong()
        } else {
          current.dataBytes += read
        }
        handler.post { if (load === current) onTick() }
      }
      dataSource?.close()
      input?.close()
      if (current.bytesPerMs <= 0) throw PlaybackException("Not a PCM WAV stream", PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED)
      current.done = true
      handler.post { if (load === current) onTick() }
    } catch (e: Exception) {
      val error = when (e) {
        is PlaybackException -> e
        is FileNotFoundException -> PlaybackException(e.message ?: "File not found", PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND, e)
        else -> PlaybackException(e.message ?: "Read failed", PlaybackException.ERROR_CODE_IO_UNSPECIFIED, e)
      }
      handler.post {
        if (load !== current) return@post
        load = null
        setState(Player.STATE_IDLE)
        listeners.forEach { it.onPlayerError(error) }
      }
    }
  }

  private fun open(mediaItem: MediaItem): InputStream = when (mediaItem.uri.scheme) {
    null, "file" -> FileInputStream(mediaItem.uri.path)
    "http", "https" -> URL(mediaItem.uri.toString()).openStream()
    else -> context.contentResolver.openInputStream(mediaItem.uri) ?: throw IOException("Cannot open ${mediaItem.uri}")
  }

  /** The byte rate of a canonical 44-byte PCM WAV header, per millisecond; 0 if it is not one. */
  private fun bytesPerMs(header: ByteArray): Double {
    val wav = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN)
    val riff = String(header, 0, 4) == "RIFF" && String(header, 8, 4) == "WAVE"
    if (!riff || wav.getShort(20).toInt() != 1 || wav.getShort(34).toInt() != 16) return 0.0
    return wav.getInt(28) / 1000.0
  }

  companion object {
    const val TIME_UNSET = Long.MIN_VALUE + 1
    private const val HEADER_BYTES = 44
    private const val TICK_MS = 20L
  }
}
