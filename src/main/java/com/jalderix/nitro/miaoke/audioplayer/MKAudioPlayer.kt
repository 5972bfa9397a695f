/*
 * Plays audio items through one lazily created ExoPlayer tied to a MediaSession, with player work
 * posted to a main-thread Handler. play() either prepares the item at once or, when a start offset
 * is asked of a streaming data source not yet switched to its cache, parks the request and polls
 * the item every 200 ms until the cache covers the target, then prepares from the cache. A
 * Player.Listener mirrors rate, volume and playing state into fields and forwards events to the
 * callbacks set through the listenTo methods. A progress loop reports position while playing.
 * reset() releases player and session, and ensurePlayer() builds new ones on next use.
 */
package com.jalderix.nitro.miaoke.audioplayer

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.media3.common.AudioAttributes
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import com.facebook.proguard.annotations.DoNotStrip
import callback.PlayingCallback
import com.facebook.react.bridge.ReactApplicationContext
import com.jalderix.nitro.NitroModules
import io.sentry.android.core.SentryLogcatAdapter
import java.util.UUID

@DoNotStrip
class MKAudioPlayer : HybridMKAudioPlayerSpec() {
  private var exoPlayer: ExoPlayer? = null
  private var mediaSession: MediaSession? = null
  private val mainHandler = Handler(Looper.getMainLooper())
  private var progressRunnable: Runnable? = null
  private var progressIntervalMs: Long = 500
  /**
   * Non-null only while a cache poll is pending; resume() checks it so playback cannot start
   * before the poll prepares the item.
   */
  private var targetPositionMs: Long? = null
  private var loadingItem: MKAudioPlayItem? = null
  /**
   * Captured by scheduleCacheCheck and read when the poll finishes; pause() and resume() flip
   * shouldPlay, so a pause made during the wait is applied when the item is finally prepared.
   */
  private var pendingRate: Float = 1.0f
  private var shouldPlay: Boolean = true
  private var cacheCheckRunnable: Runnable? = null

  companion object {
    private const val TAG = "MKAudioPlayer"
  }

  private var currentItem: HybridMKAudioPlayItemSpec? = null
  /**
   * Rate and volume start at 0.0 and change only through listener callbacks, so the getters report
   * 0.0 until the player reports a change.
   */
  private var rate: Double = 0.0
  private var volume: Double = 0.0
  private var playing: Boolean = false
  private var onLoad: ((loaded: Double, total: Double) -> Unit)? = null
  var onError: ((message: String, code: Double) -> Unit)? = null
    private set
  var onStop: ((isFinish: Boolean) -> Unit)? = null
    private set
  var onPlaying: PlayingCallback? = null
    private set
  var onPrepare: ((ready: Boolean) -> Unit)? = null
    private set

  private val playerListener = object : Player.Listener {
    override fun onPlaybackStateChanged(state: Int) {
      when (state) {
        Player.STATE_READY -> {
          // 播放器已就绪，可以开始播放
          onPrepare?.invoke(false)
          // Fires on every READY, including after rebuffering, and replaces any running loop.
          startProgressMonitor()
        }
        Player.STATE_ENDED -> {
          // 播放结束，停止进度监听
          Log.d(TAG, "ExoPlayer state: ENDED")
          stopProgressMonitor()
          onStop?.invoke(true)
        }
        Player.STATE_BUFFERING -> {
          // 获取缓冲进度信息
          exoPlayer?.let { player ->
            val duration = player.duration.takeIf { it > 0 } ?: 0L
            val buffered = player.bufferedPosition
            val bufferedPercent = if (duration > 0) (buffered * 100.0 / duration) else 0.0
            Log.d(TAG, "ExoPlayer state: BUFFERING, 缓冲进度: $bufferedPercent%, 时长: $duration ms, 已缓冲: $buffered ms")
            onLoad?.invoke(TimeConversion.toSeconds(buffered), TimeConversion.toSeconds(duration))
          }
        }
        Player.STATE_IDLE -> {
          Log.d(TAG, "ExoPlayer state: IDLE")
        }
      }
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
      rate = playbackParameters.speed.toDouble()
    }

    override fun onVolumeChanged(volume: Float) {
      this@MKAudioPlayer.volume = volume.toDouble()
    }

    override fun onPlayerError(error: PlaybackException) {
      SentryLogcatAdapter.e(TAG, "ExoPlayer 错误: ${error.message}, Code: ${error.errorCode}", error)
      onError?.invoke(error.message ?: error.errorCodeName, error.errorCode.toDouble())
      // 发生播放错误时，停止播放
      Log.d(TAG, "ExoPlayer 发生错误，停止播放")
      // stop() posts to the handler, so this cleanup runs after the callback returns.
      stop()
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
      Log.d(TAG, "ExoPlayer 播放状态改变: isPlaying=$isPlaying")
      playing = isPlaying
      val currentTime = TimeConversion.toSeconds(exoPlayer?.currentPosition ?: 0L)
      val duration = TimeConversion.toSeconds(exoPlayer?.duration?.takeIf { it > 0 } ?: 0L)
      onPlaying?.invoke(isPlaying, currentTime, duration)
    }
  }

  /**
   * Returns the existing player or builds one on the main looper, so every call made through
   * mainHandler runs on the player's own thread; noisy-audio handling pauses when output becomes
   * noisy.
   */
  private fun ensurePlayer(): ExoPlayer {
    exoPlayer?.let { return it }

    val player = ExoPlayer.Builder(getCtx())
      .setLooper(Looper.getMainLooper())
      .setHandleAudioBecomingNoisy(true)
      .build()

    // 复用已有 MediaSession，否则新建一个
    mediaSession = mediaSession?.apply {
      // A surviving session is pointed at the new player; otherwise a session with a random id is
      // created.
      setPlayer(player)
    } ?: run {
      MediaSession.Builder(getCtx(), player)
        .setId(UUID.randomUUID().toString())
        .build()
    }

    player.addListener(playerListener)
    exoPlayer = player
    Log.d(TAG, "ExoPlayer 实例化完成: $player")
    return player
  }

  private fun getCtx(): ReactApplicationContext {
    // Throws if the Nitro application context is not yet set.
    return NitroModules.applicationContext!!
  }

  private fun buildMediaConfig(): AudioAttributes {
    return AudioAttributes.Builder()
      .setContentType(1)
      .setUsage(1)
      .build()
  }

  override fun dispose() {
    super.dispose()
    Log.d(TAG, "MKAudioPlayer 组件回收 dispose")
    reset()
  }

  private fun prepareItem(item: MKAudioPlayItem, startMs: Long?, speed: Float, playWhenReady: Boolean) {
    val player = ensurePlayer()
    // false means the player does not manage audio focus itself.
    player.setAudioAttributes(buildMediaConfig(), false)
    // Stopping and clearing first drops the previous source and its progress loop before the new
    // one loads.
    player.stop()
    player.clearMediaItems()
    stopProgressMonitor()
    val source = item.dataSource
    // A custom MediaSource, used for streaming, takes precedence over the item's MediaItem.
    if (source != null) {
      player.setMediaSource(source)
      Log.d(TAG, "使用自定义 MediaSource 播放音频")
    } else {
      player.setMediaItem(item.mediaItemValue)
      Log.d(TAG, "使用 MediaItem 播放音频")
    }
    player.setPlaybackParameters(PlaybackParameters(speed))
    player.prepare()
    // The seek follows prepare(); with no start offset playback begins at the default position.
    startMs?.let { player.seekTo(it) }
    player.setPlayWhenReady(playWhenReady)
    Log.d(TAG, "ExoPlayer 异步准备中...")
  }

  private fun scheduleCacheCheck(item: MKAudioPlayItem, targetMs: Long, speed: Float, playWhenReady: Boolean) {
    cancelPendingCache()
    loadingItem = item
    targetPositionMs = targetMs
    pendingRate = speed
    shouldPlay = playWhenReady
    // 轮询缓存进度，缓存覆盖目标时间后再开始播放
    val runnable = object : Runnable {
      override fun run() {
        val currentItem = loadingItem
        val target = targetPositionMs
        // Aborts when the request was cleared or play() switched to another item, since play()
        // sets currentItem before anything is posted.
        if (currentItem == null || target == null || getCurrentItem() !== currentItem) {
          cancelPendingCache()
          return
        }
        // The stream has already been switched to its cached file, so it can be prepared and
        // seeked directly.
        if (currentItem.isSwitchedToCache() && currentItem.dataSource == null) {
          val shouldStart = shouldPlay
          val playRate = pendingRate
          // Rate and play intent are copied before cancelling, which clears targetPositionMs so
          // resume() is no longer blocked.
          cancelPendingCache()
          prepareItem(currentItem, target, playRate, shouldStart)
          onPrepare?.invoke(true)
          Log.d(TAG, "流式缓存已完整落盘，开始从目标时间播放: ${target}ms")
          return
        }
        val cachedDuration = currentItem.getDurationMs()
        // A 500 ms margin past the target is needed: for target 30000 ms, cached must reach 30500
        // ms before switching to the cache.
        if (cachedDuration >= target + 500) {
          currentItem.switchToCache()
          val shouldStart = shouldPlay
          val playRate = pendingRate
          cancelPendingCache()
          prepareItem(currentItem, target, playRate, shouldStart)
          onPrepare?.invoke(true)
          Log.d(TAG, "缓存已覆盖目标时间，切换到缓存文件开始播放: target=${target}ms, cached=${cachedDuration}ms")
          return
        }
        // Not enough cached yet; checks again in 200 ms.
        mainHandler.postDelayed(this, 200)
      }
    }
    // The first check runs on the next loop pass; the runnable is kept so cancelPendingCache can
    // remove it.
    mainHandler.post(runnable)
    cacheCheckRunnable = runnable
  }

  private fun cancelPendingCache() {
    // pendingRate and shouldPlay are left as they are; only the poll and its target are cleared.
    cacheCheckRunnable?.let { mainHandler.removeCallbacks(it) }
    cacheCheckRunnable = null
    loadingItem = null
    targetPositionMs = null
  }

  override fun getCurrentItem(): HybridMKAudioPlayItemSpec? {
    return currentItem
  }

  override fun getPlaying(): Boolean {
    return playing
  }

  override fun getRate(): Double? {
    return rate
  }

  override fun getVolume(): Double? {
    return volume
  }

  override fun listenToError(onError: (message: String, code: Double) -> Unit) {
    this.onError = onError
  }

  override fun listenToLoad(onLoad: (loaded: Double, total: Double) -> Unit) {
    this.onLoad = onLoad
  }

  override fun listenToPlaying(onPlaying: PlayingCallback) {
    this.onPlaying = onPlaying
  }

  override fun listenToPrepare(onPrepare: (ready: Boolean) -> Unit) {
    this.onPrepare = onPrepare
  }

  override fun listenToStop(onStop: (isFinish: Boolean) -> Unit) {
    this.onStop = onStop
  }

  override fun pause() {
    Log.d(TAG, "暂停播放音频")
    mainHandler.post {
      shouldPlay = false
      exoPlayer?.pause()
    }
  }

  override fun play(item: HybridMKAudioPlayItemSpec, options: MKAudioPlayerOptions?) {
    // Only MKAudioPlayItem is accepted; other implementations fail this cast.
    val mkItem = item as MKAudioPlayItem
    setCurrentItem(mkItem)
    cancelPendingCache()
    // Seconds become milliseconds with negatives clamped to 0; 2.5 gives 2500 ms.
    val startMs = options?.fromSeconds?.let { (it.coerceAtLeast(0.0) * 1000).toLong() }
    val playRate = options?.rate?.toFloat() ?: 1.0f
    // A stream that has not switched to its cache cannot seek, so the player is emptied and
    // playback waits for the cache poll.
    if (startMs != null && mkItem.dataSource != null && !mkItem.isSwitchedToCache()) {
      mainHandler.post {
        val player = ensurePlayer()
        player.stop()
        player.clearMediaItems()
        stopProgressMonitor()
        // Reports preparing at once, although the wait can last several polls.
        onPrepare?.invoke(true)
        scheduleCacheCheck(mkItem, startMs, playRate, true)
      }
      SentryLogcatAdapter.w(TAG, "流式数据源尚未可 seek，等待缓存覆盖 ${startMs}ms 后再开始播放")
    } else {
      Log.d(TAG, "开始播放音频: ${mkItem.uri}, 速率: ${options?.rate ?: "默认"}, 起播秒数: ${options?.fromSeconds ?: "默认"}")
      mainHandler.post {
        prepareItem(mkItem, startMs, playRate, true)
        onPrepare?.invoke(true)
      }
    }
  }

  override fun reset() {
    Log.d(TAG, "重置 ExoPlayer")
    mainHandler.post {
      stopProgressMonitor()
      cancelPendingCache()
      mediaSession?.release()
      mediaSession = null
      exoPlayer?.release()
      exoPlayer = null
    }
  }

  override fun resume() {
    Log.d(TAG, "恢复播放音频")
    mainHandler.post {
      shouldPlay = true
      // During a cache wait only the intent is recorded; the poll starts playback when it prepares
      // the item.
      if (targetPositionMs != null) return@post
      exoPlayer?.play()
      // Reuses the last interval the monitor was started with.
      startProgressMonitor(progressIntervalMs)
    }
  }

  override fun seekTo(d1: Double) {
    val targetMs = (d1.coerceAtLeast(0.0) * 1000).toLong()
    mainHandler.post {
      val player = exoPlayer ?: return@post
      val mkItem = currentItem as? MKAudioPlayItem
      // Seeking is ignored while the item plays from a streaming source.
      if (mkItem?.dataSource != null) {
        SentryLogcatAdapter.w(TAG, "流式模式暂不支持 seekTo，忽略: ${targetMs}ms")
        return@post
      }
      // An explicit seek supersedes any pending cache-driven start.
      cancelPendingCache()
      player.seekTo(targetMs)
      Log.d(TAG, "seekTo: ${targetMs}ms")
    }
  }

  override fun setCurrentItem(k: HybridMKAudioPlayItemSpec?) {
    this.currentItem = k
  }

  override fun setRate(d1: Double?) {
    // A null rate falls back to normal speed 1.0.
    val rateFloat = d1?.toFloat() ?: 1f
    mainHandler.post {
      exoPlayer?.setPlaybackParameters(PlaybackParameters(rateFloat))
    }
  }

  override fun setVolume(d1: Double?) {
    // A null volume falls back to 0, which mutes output.
    val volumeFloat = d1?.toFloat() ?: 0f
    mainHandler.post {
      exoPlayer?.setVolume(volumeFloat)
    }
  }

  override fun stop() {
    Log.d(TAG, "停止播放音频")
    mainHandler.post {
      cancelPendingCache()
      exoPlayer?.stop()
      stopProgressMonitor()
    }
  }

  /**
   * Each tick reports position and duration in seconds through onPlaying and reschedules itself
   * only while playing.
   */
  private fun startProgressMonitor(intervalMs: Long = 500) {
    Log.d(TAG, "启动播放进度监听器, 间隔: ${intervalMs}ms")
    // A monitor still running is replaced, so only one loop posts updates.
    stopProgressMonitor()
    progressIntervalMs = intervalMs
    progressRunnable = object : Runnable {
      override fun run() {
        val currentTime = TimeConversion.toSeconds(exoPlayer?.currentPosition ?: 0L)
        val duration = TimeConversion.toSeconds(exoPlayer?.duration?.takeIf { it > 0 } ?: 0L)
        val isPlaying = exoPlayer?.isPlaying ?: false
        Log.v(TAG, "播放进度更新: position=${currentTime}, duration=${duration}, isPlaying=$isPlaying")

        this@MKAudioPlayer.onPlaying?.invoke(
          isPlaying,
          currentTime,
          duration
        )
        if (isPlaying) {
          mainHandler.postDelayed(this, progressIntervalMs)
        } else {
          // The loop ends when playback stops; READY or resume() starts a new one.
          stopProgressMonitor()
        }
      }
    }
    // The first tick is posted at once rather than after one interval.
    mainHandler.post(progressRunnable!!)
  }

  private fun stopProgressMonitor() {
    Log.d(TAG, "停止播放进度监听器")
    // Does nothing when no loop is running.
    progressRunnable?.let {
      mainHandler.removeCallbacks(it)
      progressRunnable = null
    }
  }
}
