/*
 * Streams audio that arrives in chunks and, once the stream ends, switches playback to a local
 * file holding the same bytes. On a single worker thread, each appended chunk is written both into
 * a pipe, read by a progressive media source, and into a temp file. Finishing closes both outputs,
 * marks the item finished and points the URI at the temp file, dropping the media source. Duration
 * is estimated by scanning the partly written file with MediaExtractor, at a throttled rate. The
 * URI constructor wraps an existing URI with no pipe, file or executor, and the single executor
 * keeps appends, finish and dispose cleanup in submission order.
 */
package com.jalderix.nitro.miaoke.audioplayer


import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import android.os.SystemClock
import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource

import com.jalderix.nitro.core.ArrayBuffer
import com.jalderix.nitro.core.Promise



import io.sentry.android.core.SentryLogcatAdapter
import io.sentry.instrumentation.file.SentryFileOutputStream

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.PipedInputStream
import java.io.PipedOutputStream
import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

@com.facebook.proguard.annotations.DoNotStrip
class MKAudioPlayItem : HybridMKAudioPlayItemSpec {
    /**
     * For streamed items this starts as a custom-scheme URI built from the streamId plus a random
     * UUID, so each item's URI differs; switchToCache replaces it with the temp file's URI.
     */
    var uri: Uri
        private set
    private var mediaItem: MediaItem
    override val streamId: String?

    private var cacheFile: File? = null  // 临时文件
    private var fileOutput: FileOutputStream? = null  // 文件输出流
    /**
     * Connected to pipeInput, which the media source reads; writes happen only on the executor
     * thread.
     */
    private var pipeOutput: PipedOutputStream? = null
    private var pipeInput: PipedInputStream? = null

    /**
     * Non-null only while streaming; null tells callers to play from uri instead.
     */
    var dataSource: MediaSource? = null
        private set

    /**
     * Set on the worker thread and read from other threads, hence volatile.
     */
    @Volatile
    private var finished: Boolean = false

    @Volatile
    private var durationMs: Long = 0
    @Volatile
    private var lastProbeTime: Long = 0
    /**
     * Serializes probes so two callers never run MediaExtractor on the file at once.
     */
    private val lock = Any()
    /**
     * -1 means never probed, so the first getDurationMs call always probes.
     */
    @Volatile
    private var lastProbedLength: Long = -1

    /**
     * A single thread, so chunks are written in call order and closing always follows earlier
     * writes.
     */
    private var executor: ExecutorService? = null


    @Throws(IOException::class)
    constructor(streamId: String, ext: String) {
        this.streamId = streamId
        // The extension is accepted with or without a leading dot: "mp3" and ".mp3" both give the
        // suffix ".mp3".
        cacheFile = File.createTempFile("audio_${streamId}_", if (ext.startsWith(".")) ext else ".$ext")
        try {
            // If this fails, fileOutput stays null and chunks only go to the pipe.
            fileOutput = SentryFileOutputStream.Factory.create(FileOutputStream(cacheFile!!), cacheFile!!)
        } catch (e: Exception) {
            SentryLogcatAdapter.e(TAG, "创建文件输出流失败: ${e.message}", e)
        }
        uri = Uri.parse("input-mk-stream://${streamId}_${UUID.randomUUID()}${if (ext.startsWith(".")) ext else ".$ext"}")
        mediaItem = MediaItem.Builder()
            .setUri(uri)
            .setMimeType(MimeTypes.getMediaMimeType(ext.replace(".", "")))
            .build()
        pipeOutput = PipedOutputStream()
        // The pipe must be connected before the media source is built, because the source reads
        // from pipeInput.
        pipeInput = PipedInputStream(pipeOutput)
        val dataSource = ProgressiveMediaSource.Factory(InputStreamDataSourceFactory(pipeInput!!))
        this.dataSource = dataSource.createMediaSource(mediaItem)
        executor = Executors.newSingleThreadExecutor()
        Log.d(TAG, "创建流式播放项: $streamId, 临时文件: ${cacheFile!!.absolutePath}")
    }

    /**
     * Has no cache file, pipe or executor; dataSource stays null, so isSwitchedToCache returns
     * true and getDurationMs returns 0.
     */
    constructor(uri: Uri) {
        mediaItem = MediaItem.fromUri(uri)
        this.streamId = null
        this.uri = uri
    }

    override val urlString: String
        get() = uri.toString()

    val mediaItemValue: MediaItem
        get() = mediaItem

    /**
     * Returns true when playback should use uri. Before finishing it returns false; after
     * finishing it switches, and if the cache file is missing, dataSource survives and false is
     * returned.
     */
    fun isSwitchedToCache() : Boolean {
        if (dataSource == null) {
            return true
        }
        if (!finished) return false
        switchToCache()
        return dataSource == null
    }

    /**
     * Does nothing when there is no cache file or it no longer exists.
     */
    fun switchToCache() {
        cacheFile?.let { cacheFile ->
            if (!cacheFile.exists()) {
                return
            }
            uri = Uri.fromFile(cacheFile)
            mediaItem = MediaItem.fromUri(uri)
            this.dataSource = null
            val bytes = cacheFile.length()
            Log.d(TAG, "切换到本地缓存文件: $uri, 大小: ${bytes} 字节")
        }
    }

    // 文件增长足够多或距上次探测超过 1 秒时才重新探测
    private fun shouldProbe(
        lengthNow: Long,
        nowMs: Long
    ): Boolean {
        // Example: last probe at 10000 bytes; at 11000 bytes and 500 ms later neither test passes,
        // but at 12048 bytes or after 1000 ms a probe runs.
        if (lastProbedLength < 0) return true
        val growEnough = (lengthNow - lastProbedLength) >= 2048
        val perSecond = (nowMs - lastProbeTime) >= 1000
        return growEnough || perSecond
    }

    fun getDurationMs(): Long {
        val f = cacheFile ?: return 0L
        if (!f.exists()) return 0L

        val len = f.length()
        if (len <= 0L) return 0L
        val now = SystemClock.elapsedRealtime()
        // A lock-free fast path returns the cached value; the check is repeated under the lock.
        if (len == lastProbedLength || !shouldProbe(len, now)) return durationMs

        synchronized(lock) {
            // 再读一次，防并发
            val len2 = f.length()
            if (len2 <= 0L) return 0L
            val now2 = SystemClock.elapsedRealtime()
            if (len2 == lastProbedLength || !shouldProbe(len2, now2)) {
                return durationMs
            }

            var mex: MediaExtractor? = null
            try {
                mex = MediaExtractor()
                mex.setDataSource(f.absolutePath)  // 本地文件；读到多少算多少
                // 找到首个音频轨，仅用于播放时长探测
                var trackIdx: Int? = null
                for (i in 0 until mex.trackCount) {
                    val fmt = mex.getTrackFormat(i)
                    val mime = fmt.getString(MediaFormat.KEY_MIME) ?: ""
                    if (mime.startsWith("audio/")) {
                        trackIdx = i; break
                    }
                }
                // The probe state is left unchanged here, so the next call tries again.
                if (trackIdx == null) return durationMs
                mex.selectTrack(trackIdx)

                // 扫描所有样本，取最大 PTS
                var maxPtsUs = 0L
                val buf = ByteBuffer.allocateDirect(16 * 1024)
                while (true) {
                    buf.clear()
                    val size = mex.readSampleData(buf, 0)
                    if (size < 0) break
                    val ptsUs = mex.sampleTime
                    if (ptsUs > maxPtsUs) maxPtsUs = ptsUs
                    if (!mex.advance()) break
                }

                // Microseconds are converted to milliseconds, e.g. 5,300,000 µs gives 5300 ms; if
                // no positive timestamp is found, the previous duration stays.
                if (maxPtsUs > 0) durationMs = maxPtsUs / 1000
                lastProbedLength = len2
                lastProbeTime = now2
            } catch (e: Exception) {
                SentryLogcatAdapter.w(
                    TAG,
                    "探测缓存音频时长失败: ${f.absolutePath}, ${e.message}")
                // Only the time is updated, so a retry waits for 1 s to pass or for 2048 more
                // bytes.
                lastProbeTime = now2 // 避免狂抛异常
            } finally { mex?.release() }

            return durationMs
        }
    }


    override fun appendData(data: ArrayBuffer): Promise<Unit> {
        // The bytes are extracted before the async block; a non-owning buffer is copied first.
        val bytes = (if (data.isOwner) data else ArrayBuffer.copy(data)).toByteArray()
        // The promise resolves once the chunk is queued, not when it is written; after dispose the
        // executor is null and the chunk is dropped.
        return Promise.async(CoroutineScope(Dispatchers.IO)) {
            executor?.submit {
                writeChunk(bytes)
            }
        }
    }

    private fun writeChunk(bytes: ByteArray) {
        // Pipe and file are written in separate try blocks, so a failure on one still lets the
        // other receive the chunk.
        try {
            Log.v(TAG, "写入数据到${streamId}, ${bytes.size}")
            pipeOutput?.write(bytes)
            pipeOutput?.flush()
        } catch (e: Exception) {
            SentryLogcatAdapter.e(
                TAG,
                "写入流数据失败：$streamId ${bytes.size} ${e.message}",
                e
            )
        }
        try {
            fileOutput?.write(bytes)
            fileOutput?.flush() // 确保数据立即写入磁盘
        } catch (e: Exception) {
            SentryLogcatAdapter.e(
                TAG,
                "写入文件流失败：$streamId ${bytes.size} ${e.message}",
                e
            )
        }
    }

    override fun finishAppending(): Promise<Unit> {
        return Promise.async(CoroutineScope(Dispatchers.IO)) {
            // Queued behind all earlier chunks, so the pipe is closed only after the last one is
            // written, which ends the stream for its reader.
            executor?.submit {
                closeOutputs()
            }
        }
    }

    private fun closeOutputs() {
        try {
            pipeOutput?.close()
            Log.d(TAG, "关闭输出流 $streamId")
        } catch (e: Exception) {
            SentryLogcatAdapter.e(
                TAG,
                "关闭输出流失败：$streamId ${e.message}",
                e
            )
        }
        try {
            fileOutput?.close()
            Log.d(TAG, "关闭文件输出流 $streamId")
        } catch (e: Exception) {
            SentryLogcatAdapter.e(
                TAG,
                "关闭文件输出流失败：$streamId ${e.message}",
                e
            )
        }
        // Set only after the file is closed, so isSwitchedToCache switches to a complete file.
        finished = true
        switchToCache()
    }

    /**
     * The references are captured before the fields are cleared, so the queued cleanup can still
     * close them. It is submitted before shutdown, which lets pending writes run first; the temp
     * file is then deleted on the worker thread.
     */
    override fun dispose() {
        super.dispose()
        val cacheFile = cacheFile
        this.cacheFile = null
        val pipeOutput = pipeOutput
        val pipeInput = pipeInput
        val fileOutput = fileOutput
        // The temp file goes once its streams are closed.
        executor?.submit {
            closeStreams(pipeOutput, pipeInput, fileOutput)
            cacheFile?.delete()
        }
        executor?.shutdown()
        this.pipeOutput = null
        this.pipeInput = null
        dataSource = null
        executor = null
        this.fileOutput = null
    }

    /**
     * Each close has its own try, so one failure does not stop the others.
     */
    private fun closeStreams(
        pipeOutput: PipedOutputStream?,
        pipeInput: PipedInputStream?,
        fileOutput: FileOutputStream?
    ) {
        try {
            pipeOutput?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            pipeInput?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            fileOutput?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private const val TAG = "MKAudioPlayItem"
    }
}
