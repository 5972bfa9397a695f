/*
 * Wraps a Lottie animation view so it can be driven from JavaScript through a generated spec,
 * turning property setters and command methods into calls on one LottieAnimationView. Source
 * setters clear the view and load from a URL, a local file, a JSON string, an asset name or a
 * .lottie archive; file bytes are read on an IO coroutine and handed to the view on the main
 * coroutine. Play requests made while the view is detached set a pending flag that the attach
 * listener consumes. Load success, load failure and animation end or cancel are reported back
 * through the nullable callback properties.
 */
package com.jalderix.nitro.lottie

import android.animation.Animator
import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.RenderMode
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.facebook.proguard.annotations.DoNotStrip
import com.facebook.react.uimanager.ThemedReactContext
import io.sentry.android.core.SentryLogcatAdapter
import io.sentry.instrumentation.file.SentryFileInputStream
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.util.zip.ZipInputStream
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.jalderix.nitro.views.RecyclableView

/**
 * Bridge object that owns its Lottie view for its whole life and can be recycled, which clears the
 * loaded animation but keeps the listeners and stored property values.
 */
@DoNotStrip
class HybridLottieView(
    private val context: ThemedReactContext
) : HybridNitroLottieViewSpec(), RecyclableView {
    /**
     * Created once and never replaced, so the listeners added in init stay attached across source
     * changes and recycling.
     */
    override val view = LottieAnimationView(context)
    
    // 主线程协程作用域
    private val scope = CoroutineScope(Dispatchers.Main)
    
    // IO协程作用域，用于读取文件
    private val ioScope = CoroutineScope(Dispatchers.IO)

    // 附加到窗口后是否需要播放
    private var playPending = false

    /**
     * Reports the end of playback to JS only while attached, so events fired during detach or
     * teardown are dropped.
     */
    private val animatorListener = object : Animator.AnimatorListener {
        // A cancel is reported as finish(true), telling JS that playback stopped before
        // completing.
        override fun onAnimationCancel(animation: Animator) {
            if (isViewAttachedToWindow()) {
                Log.d("HybridLottieView", "Lottie动画播放被取消 ${onAnimationFinish}")
                onAnimationFinish?.invoke(true)
            }
        }
        
        // A normal end is reported as finish(false); with an infinite repeat count this normally
        // does not fire.
        override fun onAnimationEnd(animation: Animator) {
            if (isViewAttachedToWindow()) {
                Log.d("HybridLottieView", "Lottie动画播放结束 ${onAnimationFinish}")
                onAnimationFinish?.invoke(false)
            }
        }
        
        override fun onAnimationRepeat(animation: Animator) {
            Log.d("HybridLottieView", "Lottie动画重复播放一次")
        }
        
        override fun onAnimationStart(animation: Animator) {
            Log.d("HybridLottieView", "Lottie动画开始播放 ${onAnimationFinish}")
        }
    }

    /**
     * Handles play requests that arrived before the view reached a window, and re-applies colour
     * filters after each attach.
     */
    private val attachStateListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(attachedView: View) {
            Log.v("HybridLottieView", "LottieAnimationView附加到窗口")
            // 附加后重新应用颜色过滤
            applyColorFilters(null)
            // Because autoPlay is checked on every attach, a view with autoPlay true starts again
            // each time it is re-attached, not only the first time; playPending is cleared either
            // way.
            if (playPending || autoPlay == true) {
                Log.d("HybridLottieView", "附加到窗口，开始播放Lottie动画")
                view.playAnimation()
                playPending = false
            }
        }
        override fun onViewDetachedFromWindow(attachedView: View) {
            Log.v("HybridLottieView", "LottieAnimationView从窗口分离")
        }
    }
    
    /**
     * Registered once here, so every composition load and every load failure, from any source
     * setter, goes through onCompositionLoaded and onLoadFailure.
     */
    init {
        // 设置JS侧回调
        view.addLottieOnCompositionLoadedListener {
            onCompositionLoaded(it)
        }
        view.setFailureListener {
            onLoadFailure(it)
        }
        
        // 添加动画监听器
        view.addAnimatorListener(animatorListener)
        // 监听View附加/分离
        view.addOnAttachStateChangeListener(attachStateListener)
    }

    /**
     * Runs on the main coroutine so it is ordered after earlier queued commands; when detached it
     * does nothing, leaving progress where it was.
     */
    override fun reset() {
        scope.launch {
            if (view.isAttachedToWindow) {
                view.cancelAnimation()
                view.progress = 0f
            }
        }
    }

    /**
     * Restores the full composition range before playing, undoing any range narrowed by
     * playFromFrame or playFromProgress.
     */
    override fun play() {
        scope.launch {
            // 获取合成实际的帧范围
            val compositionStartFrame = view.composition?.startFrame?.toInt()
            val compositionEndFrame = view.composition?.endFrame?.toInt()
            
            // 获取LottieView当前的帧范围
            val minFrameInt = view.minFrame.toInt()
            val maxFrameInt = view.maxFrame.toInt()
            
            // 如果当前范围与合成范围不同，更新为合成的完整范围
            if (compositionStartFrame != null && compositionEndFrame != null) {
                // Example: composition frames 0 to 120 while a previous playFromFrame left 30 to
                // 60, so the range is reset to 0 to 120.
                if (minFrameInt != compositionStartFrame || maxFrameInt != compositionEndFrame) {
                    view.setMinAndMaxFrame(compositionStartFrame, compositionEndFrame)
                }
            }
            
            // The min and max printed here were read before the range reset, so they show the old
            // range.
            Log.d("HybridLottieView", "播放动画 from $minFrameInt to $maxFrameInt, 实际范围: $compositionStartFrame to $compositionEndFrame")
            
            // 仅在附加到窗口后播放
            if (view.isAttachedToWindow) {
                Log.d("HybridLottieView", "View已附加到窗口，继续播放动画")
                view.playAnimation()
            } else {
                Log.d("HybridLottieView", "View未附加到窗口，等待附加后播放动画")
                playPending = true
            }
        }
    }

    /**
     * The frame values are truncated toward zero by toInt, so 12.9 becomes frame 12; a null start
     * keeps the current minimum frame.
     */
    override fun playFromFrame(startFrame: Double?, toFrame: Double) {
        scope.launch {
            if (startFrame != null) {
                view.setMinFrame(startFrame.toInt())
            }
            // The maximum is always set, so the end of the range changes even when only the start
            // is meant to stay.
            view.setMaxFrame(toFrame.toInt())
            if (view.isAttachedToWindow) {
                view.playAnimation()
            } else {
                Log.d("HybridLottieView", "View未附加到窗口，等待附加后播放动画")
                playPending = true
            }
        }
    }

    /**
     * Same flow as playFromFrame but in progress units, where the Lottie view takes 0 to 1 across
     * the composition.
     */
    override fun playFromProgress(startProgress: Double?, toProgress: Double) {
        scope.launch {
            if (startProgress != null) {
                view.setMinProgress(startProgress.toFloat())
            }
            view.setMaxProgress(toProgress.toFloat())
            if (view.isAttachedToWindow) {
                view.playAnimation()
            } else {
                Log.d("HybridLottieView", "View未附加到窗口，等待附加后播放动画")
                playPending = true
            }
        }
    }

    /**
     * Pause and resume are ignored while detached, and unlike play they leave no pending flag.
     */
    override fun pause() {
        scope.launch {
            if (view.isAttachedToWindow) {
                view.pauseAnimation()
            }
        }
    }

    override fun resume() {
        scope.launch {
            if (view.isAttachedToWindow) {
                view.resumeAnimation()
            }
        }
    }

    /**
     * Only a changed non-null value reaches the view; setting null stores null but keeps the
     * view's last repeat count.
     */
    override var loop: Boolean? = null
        set(value) {
            Log.v("HybridLottieView", "loop setter called, field=$field, value=$value")
            if (field != value && value != null) {
                // -1 表示无限循环
                view.setRepeatCount(if (value) -1 else 0)
            }
            field = value
        }
    /**
     * Read only by the attach listener, so changing it does not start or stop an animation that is
     * already attached.
     */
    override var autoPlay: Boolean? = null
    override var speed: Double? = null
        set(value) {
            Log.v("HybridLottieView", "speed setter called, field=$field, value=$value")
            if (field != value && value != null) {
                view.speed = value.toFloat()
            }
            field = value
        }
    /**
     * Setting the same value twice does not move the view again, even if playback has since
     * changed the view's actual progress.
     */
    override var progress: Double? = null
        set(value) {
            if (field != value && value != null) {
                view.progress = value.toFloat()
            }
            field = value
        }
    /**
     * Strings outside the three names are logged as a warning and stored, but the view keeps its
     * previous render mode.
     */
    override var renderMode: String? = null
        set(value) {
            // 只在渲染模式发生变化时才更新
            Log.v("HybridLottieView", "renderMode setter called, field=$field, value=$value")
            if (field != value && value != null) {
                when(value) {
                    "SOFTWARE" -> {
                        view.setRenderMode(RenderMode.SOFTWARE)
                    }
                    "HARDWARE" -> {
                        view.setRenderMode(RenderMode.HARDWARE)
                    }
                    "AUTOMATIC" -> {
                        view.setRenderMode(RenderMode.AUTOMATIC)
                    }
                    else -> {
                        SentryLogcatAdapter.w("HybridLottieView", "未知渲染模式: $value")
                    }
                }
            }
            field = value
        }
    /**
     * Maps the React Native resize names onto ImageView scale types; unknown names are warned
     * about and leave the scale type unchanged.
     */
    override var resizeMode: String? = null
        set(value) {
            // 只在调整模式发生变化时才更新
            Log.v("HybridLottieView", "resizeMode setter called, field=$field, value=$value")
            if (field != value && value != null) {
                when(value) {
                    "stretch" -> {
                        view.setScaleType(ImageView.ScaleType.FIT_XY)
                    }
                    "center" -> {
                        view.setScaleType(ImageView.ScaleType.CENTER)
                    }
                    "cover" -> {
                        view.setScaleType(ImageView.ScaleType.CENTER_CROP)
                    }
                    "contain" -> {
                        view.setScaleType(ImageView.ScaleType.FIT_CENTER)
                    }
                    else -> {
                        SentryLogcatAdapter.w("HybridLottieView", "未知调整模式: $value")
                    }
                }
            }
            field = value
        }
    /**
     * Compares by array contents, so a new array with equal entries does not clear and re-add the
     * filters.
     */
    override var colorFilters: Array<LottieColorFilter>? = null
        set(value) {
            // The old array is captured before the field is replaced, because applyColorFilters
            // reads the new filters from the field and needs the old ones only to clear their
            // keypaths.
            val old = field
            field = value
            if (!old.contentEquals(value)) {
                applyColorFilters(old)
            }
        }
    override var onAnimationLoaded: (() -> Unit)? = null
    override var onAnimationFinish: ((Boolean) -> Unit)? = null
    override var onAnimationFailure: ((String) -> Unit)? = null

    /**
     * Each source setter clears the current animation before loading, and an unchanged or null
     * value leaves the current animation as it is.
     */
    override var sourceURL: String? = null
        set(value) {
            if (field != value && value != null) {
                Log.v("HybridLottieView", "sourceURL setter called")
                clearAnimation()
                loadFromUrl(value)
            }
            field = value
        }

    override var sourceJson: String? = null
        set(value) {
            if (field != value && value != null) {
                Log.v("HybridLottieView", "sourceJson setter called")
                clearAnimation()
                loadFromJson(value)
            }
            field = value
        }

    /**
     * Loads a named file from the app's assets through the Lottie view.
     */
    override var sourceName: String? = null
        set(value) {
            if (field != value && value != null) {
                Log.v("HybridLottieView", "sourceJson setter called")
                clearAnimation()
                loadFromAssetName(value)
            }
            field = value
        }

    /**
     * Handles .lottie archives, which are zip files, unlike sourceURL which reads a local file as
     * plain JSON.
     */
    override var sourceDotLottieURI: String? = null
        set(value) {
            if (field != value && value != null) {
                Log.v("HybridLottieView", "sourceJson setter called")
                clearAnimation()
                loadFromUri(value)
            }
            field = value
        }

    /**
     * Called by the composition listener registered in init; JS receives no composition details,
     * only the notification.
     */
    private fun onCompositionLoaded(composition: LottieComposition) {
        Log.d("HybridLottieView", "Lottie动画加载成功，持续时间: ${composition.duration} ms")
        onAnimationLoaded?.invoke()
    }

    /**
     * Passes the exception message to JS, falling back to a fixed text when the throwable has no
     * message.
     */
    private fun onLoadFailure(e: Throwable) {
        SentryLogcatAdapter.e("HybridLottieView", "Lottie动画加载失败: ${e.message}", e)
        onAnimationFailure?.invoke(e.message ?: "未知错误")
    }

    /**
     * Passing null skips the clearing step, which the attach listener relies on to only re-add the
     * current filters.
     */
    private fun applyColorFilters(old: Array<LottieColorFilter>?) {
        // Clear old filters
        if (old != null) {
            // Each old filter is cleared by the same keypath conversion used to add it, so removal
            // matches the callback that was registered.
            for (item in old) {
                val keyPath = toKeyPath(item.keypath)
                view.clearValueCallback(keyPath, LottieProperty.COLOR_FILTER)
            }
        }
        
        // Apply new filters
        colorFilters?.takeIf { it.isNotEmpty() }?.let { filters ->
            for (element in filters) {
                addColorFilter(element)
            }
        }
    }

    /**
     * A colour string that Color.parseColor rejects is logged and that one filter is skipped; the
     * other filters in the array are still applied.
     */
    private fun addColorFilter(colorFilter: LottieColorFilter) {
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB, for example #FF0000 for
        // opaque red.
        val color = try { Color.parseColor(colorFilter.color) } catch (e: IllegalArgumentException) {
            SentryLogcatAdapter.e("HybridLottieView", "无效的颜色字符串: ${colorFilter.color}", e)
            return
        }
        val keyPath = toKeyPath(colorFilter.keypath)
        val colorValue = SimpleColorFilter(color)
        val simpleLottieValueCallback = LottieValueCallback(colorValue)
        view.addValueCallback(keyPath, LottieProperty.COLOR_FILTER, simpleLottieValueCallback)
    }

    /**
     * Example: keypath Layer.Shape becomes Layer.Shape.**, split into Layer, Shape and **, so the
     * filter covers every child under that shape.
     */
    private fun toKeyPath(keypath: String): KeyPath {
        // The dot is quoted because split takes a regex here, where an unquoted dot would match
        // any character.
        val split = (keypath + ".**").split(Pattern.quote(".").toRegex()).dropLastWhile { it.isEmpty() }
        return KeyPath(*split.toTypedArray())
    }

    // 清理动画资源
    private fun clearAnimation() {
        view.cancelAnimation()
        // The cast selects the platform View overload taking an Animation from among the Lottie
        // view's setAnimation overloads.
        view.setAnimation(null as Animation?)
    }

    private fun resetAnimation() {
        // 清理动画资源
        clearAnimation()
    }

    /**
     * 回收前清理动画
     */
    override fun recycle() {
        // Only the animation is cleared; the stored source and property values stay, so setting
        // the same source again after recycling is skipped by the change check.
        resetAnimation()
        Log.d("HybridLottieView", "HybridLottieView prepared for recycle")
    }

    /**
     * 判断当前View是否已附加到窗口
     */
    private fun isViewAttachedToWindow(): Boolean {
        return view.isAttachedToWindow
    }

    // 从.lottie URI加载
    private fun loadFromUri(uriString: String) {
        // A parse error is logged and sent to JS as a failure, and nothing is loaded.
        val uri = try {
            Uri.parse(uriString)
        } catch (e: Exception) {
            SentryLogcatAdapter.e("HybridLottieView", "无效的.lottie URI: $uriString", e)
            onAnimationFailure?.invoke("无效的.lottie URI: $uriString")
            return
        }
        when {
            // 处理远程HTTP/HTTPS URI
            uri.scheme == "https" || uri.scheme == "http" -> {
                scope.launch {
                    view.setAnimationFromUrl(uriString, uriString.hashCode().toString())
                }
            }
            // 处理本地文件URI
            uri.scheme == "file" -> {
                // 在IO线程中读取文件
                ioScope.launch {
                    // A URI without a path becomes an empty file name, which fails the isFile
                    // check and is reported as a missing file.
                    val file = File(uri.path ?: "")
                    if (file.isFile && file.canRead()) {
                        val inputStream = SentryFileInputStream.Factory.create(FileInputStream(file), file)
                        val bytes = inputStream.use { it.readBytes() }
                        // 回到主线程设置动画
                        scope.launch {
                            // Wrapped in a ZipInputStream so Lottie reads the archive contents;
                            // the hash of the URI string is used as the cache key.
                            view.setAnimation(ZipInputStream(ByteArrayInputStream(bytes)), uriString.hashCode().toString())
                        }
                    } else {
                        SentryLogcatAdapter.e("HybridLottieView", "文件不存在于路径: ${uri.path}")
                        onAnimationFailure?.invoke("文件不存在于路径: ${uri.path}")
                    }
                }
            }
            else -> {
                SentryLogcatAdapter.e("HybridLottieView", "不支持的.lottie URI方案: ${uri.scheme}, uri: $uriString")
                onAnimationFailure?.invoke("不支持的.lottie URI方案: ${uri.scheme}")
            }
        }
    }

    // 从JSON字符串加载
    private fun loadFromJson(json: String) {
        // Uses the JSON's hash code as the cache key, so the same JSON text maps to the same
        // cached composition.
        view.setAnimationFromJson(json, json.hashCode().toString())
    }

    // 从Asset名称加载
    private fun loadFromAssetName(assetName: String) {
        // The asset name is passed as given, with no existence check here; a missing asset reaches
        // JS through the failure listener.
        view.setAnimation(assetName)
    }

    // 从URL加载
    private fun loadFromUrl(urlString: String) {
        // Same scheme handling as loadFromUri, except that local files are read as plain JSON
        // rather than as a zip archive.
        val uri = try {
            Uri.parse(urlString)
        } catch (e: Exception) {
            SentryLogcatAdapter.e("HybridLottieView", "无效URL: $urlString", e)
            onAnimationFailure?.invoke("无效URL: $urlString")
            return
        }
        when {
            // 处理远程HTTP/HTTPS URL
            uri.scheme == "https" || uri.scheme == "http" -> {
                scope.launch {
                    view.setAnimationFromUrl(urlString)
                }
            }
            // 处理本地文件URL
            uri.scheme == "file" -> {
                // 在IO线程中读取文件
                ioScope.launch {
                    // Reading runs on the IO coroutine so large files do not block the main
                    // thread; only the setAnimation call returns to the main coroutine.
                    val file = File(uri.path ?: "")
                    if (file.isFile && file.canRead()) {
                        val inputStream = SentryFileInputStream.Factory.create(FileInputStream(file), file)
                        val bytes = inputStream.use { it.readBytes() }
                        // 回到主线程设置动画
                        scope.launch {
                            // The file's path is the key, so files that share a name in different
                            // folders keep their own keys.
                            view.setAnimation(ByteArrayInputStream(bytes), file.path)
                        }
                    } else {
                        SentryLogcatAdapter.e("HybridLottieView", "文件不存在于路径: ${uri.path}")
                        onAnimationFailure?.invoke("文件不存在于路径: ${uri.path}")
                    }
                }
            }
            else -> {
                // Schemes other than http, https and file, such as content or asset URIs, are
                // reported as unsupported and nothing is loaded.
                SentryLogcatAdapter.e("HybridLottieView", "不支持的URL方案: ${uri.scheme}, url: $urlString")
                onAnimationFailure?.invoke("不支持的URL方案: ${uri.scheme}")
            }
        }
    }
}
