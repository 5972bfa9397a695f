// Stand-in for Lottie's LottieAnimationView (a renderer; not served here with what it needs). It
// draws nothing. It loads an animation (JSON, or a .lottie zip, from a string, stream, asset or URL)
// on a background thread and parses its frame range and rate, failing on what it can't parse; it
// plays that range with a ValueAnimator, a play asked for before the load ends once it ends, and
// keeps the frames, progress, speed, repeat count, render mode and value callbacks it is set to.
package com.airbnb.lottie

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import java.io.InputStream
import java.net.URL
import java.util.zip.ZipInputStream
import kotlin.concurrent.thread

class LottieAnimationView(context: Context) : ImageView(context) {
  private val handler = Handler(Looper.getMainLooper())
  private val loadedListeners = mutableListOf<(LottieComposition) -> Unit>()
  /**
   * A null listener here lets a failed load pass silently; Lottie falls back to its default
   * failure listener, which throws on most parse failures.
   */
  private var failureListener: ((Throwable) -> Unit)? = null
  private val animator = ValueAnimator.ofFloat(0f, 1f)
  private var loads = 0
  private var playWhenLoaded = false
  private var minFrameValue = 0f
  private var maxFrameValue = 0f
  val valueCallbacks = LinkedHashMap<Pair<KeyPath, Any?>, LottieValueCallback<*>>()

  var composition: LottieComposition? = null
    private set
  var renderMode = RenderMode.AUTOMATIC
    private set
  var speed = 1f
    set(value) {
      field = value
      updateDuration()
    }

  init {
    animator.addUpdateListener { progressValue = it.animatedValue as Float }
  }

  private var progressValue = 0f

  var progress: Float
    get() = progressValue
    set(value) {
      // Lottie's setProgress moves the animation to that frame; here the value is only stored, and
      // a running animator replaces it on its next update.
      progressValue = value.coerceIn(0f, 1f)
    }

  val minFrame: Float get() = minFrameValue
  val maxFrame: Float get() = maxFrameValue
  var repeatCount = 0
    private set
  val isAnimating: Boolean get() = animator.isRunning

  /** Adds a composition-loaded listener. */
  fun addLottieOnCompositionLoadedListener(listener: (LottieComposition) -> Unit) {
    loadedListeners += listener
  }

  fun setFailureListener(listener: ((Throwable) -> Unit)?) {
    failureListener = listener
  }

  /** Adds an animator listener. */
  fun addAnimatorListener(listener: Animator.AnimatorListener) = animator.addListener(listener)

  /** Plays from the start of the frame range; asked for before an animation loads, once it loads. */
  fun playAnimation() {
    playWhenLoaded = composition == null
    if (!playWhenLoaded) animator.start()
  }

  /** Cancels the animation, and a play that waits for it. */
  fun cancelAnimation() {
    playWhenLoaded = false
    animator.cancel()
  }

  /** Pauses the animation, and drops a play that waits for it. */
  fun pauseAnimation() {
    playWhenLoaded = false
    animator.pause()
  }

  /** Resumes the animation. */
  fun resumeAnimation() = animator.resume()

  fun setRepeatCount(count: Int) {
    repeatCount = count
    animator.repeatCount = count
  }

  fun setRenderMode(mode: RenderMode) {
    renderMode = mode
  }

  fun setMinFrame(frame: Int) = setFrames(frame.toFloat(), maxFrameValue)

  fun setMaxFrame(frame: Int) = setFrames(minFrameValue, frame.toFloat())

  /** Sets the frame range. */
  fun setMinAndMaxFrame(minFrame: Int, maxFrame: Int) = setFrames(minFrame.toFloat(), maxFrame.toFloat())

  fun setMinProgress(progress: Float) = setFrames(frameAt(progress), maxFrameValue)

  fun setMaxProgress(progress: Float) = setFrames(minFrameValue, frameAt(progress))

  /** Adds a value callback for the property of the layers under keyPath. */
  fun <T> addValueCallback(keyPath: KeyPath, property: T, callback: LottieValueCallback<T>) {
    valueCallbacks[keyPath to property] = callback
  }

  /** Removes the value callback of the property under keyPath. */
  fun <T> clearValueCallback(keyPath: KeyPath, property: T) {
    valueCallbacks.remove(keyPath to property)
  }

  /** Loads the animation from a JSON string. */
  fun setAnimationFromJson(json: String, cacheKey: String?) = load { json }

  /** Loads the animation from a stream of JSON. */
  fun setAnimation(stream: InputStream, cacheKey: String?) = load { stream.use { String(it.readBytes()) } }

  /** Loads the animation from a .lottie zip. */
  fun setAnimation(zip: ZipInputStream, cacheKey: String?) = load { zip.use { jsonOfZip(it) } }

  /** Loads the animation from a URL, JSON or .lottie zip. */
  fun setAnimationFromUrl(url: String, cacheKey: String?) = load { URL(url).openStream().use { jsonOf(it.readBytes()) } }

  /**
   * Every loader here ignores cacheKey and parses again; Lottie caches parsed animations under
   * that key.
   */
  fun setAnimationFromUrl(url: String) = setAnimationFromUrl(url, url)

  /** Loads the animation from an asset, JSON or .lottie zip. */
  fun setAnimation(assetName: String) = load { context.assets.open(assetName).use { jsonOf(it.readBytes()) } }

  private fun jsonOf(bytes: ByteArray): String =
    if (bytes.size > 1 && bytes[0] == 'P'.code.toByte() && bytes[1] == 'K'.code.toByte()) {
      jsonOfZip(ZipInputStream(bytes.inputStream()))
    } else {
      String(bytes)
    }

  /** The first animation of a .lottie archive. */
  private fun jsonOfZip(zip: ZipInputStream): String {
    while (true) {
      val entry = zip.nextEntry ?: throw IllegalArgumentException("No animation in the .lottie file")
      if (entry.name.endsWith(".json") && entry.name != "manifest.json") return String(zip.readBytes())
    }
  }

  private fun load(read: () -> String) {
    val load = ++loads
    thread {
      val result = runCatching { LottieComposition.parse(read()) }
      handler.post {
        if (load != loads) return@post
        result.onSuccess { loaded ->
          composition = loaded
          setFrames(loaded.startFrame, loaded.endFrame)
          if (playWhenLoaded) playAnimation()
          loadedListeners.forEach { it(loaded) }
        }.onFailure { error -> failureListener?.invoke(error) }
      }
    }
  }

  private fun frameAt(progress: Float): Float {
    val loaded = composition ?: return 0f
    return loaded.startFrame + progress * (loaded.endFrame - loaded.startFrame)
  }

  private fun setFrames(min: Float, max: Float) {
    minFrameValue = min
    maxFrameValue = max
    val loaded = composition ?: return
    val span = loaded.endFrame - loaded.startFrame
    animator.setFloatValues((min - loaded.startFrame) / span, (max - loaded.startFrame) / span)
    updateDuration()
  }

  private fun updateDuration() {
    val rate = composition?.frameRate ?: return
    // A negative speed gives a zero duration here; Lottie plays the range backwards at that speed.
    animator.duration = ((maxFrameValue - minFrameValue) / rate * 1000 / speed).toLong().coerceAtLeast(0)
  }
}
