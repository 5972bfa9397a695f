/*
 * Adapts a plain InputStream into a Media3 data source so a player can pull audio from it. The
 * player calls open, then calls read repeatedly until it gets -1, then calls close. The opened
 * flag ties close to an earlier open, so the transfer-ended event fires once per open.
 */
package com.jalderix.nitro.miaoke.audioplayer

import android.util.Log
import androidx.media3.datasource.BaseDataSource
import androidx.media3.datasource.DataSpec
import java.io.IOException
import java.io.InputStream

/**
 * Passes true as the isNetwork flag of BaseDataSource, and transfer listeners see that flag on
 * every transfer event.
 */
internal class AudioInputStreamDataSource(private val inputStream: InputStream) : BaseDataSource(true) {
	private var opened = false
	private var dataSpec: DataSpec? = null

	override fun open(dataSpec: DataSpec): Long {
		// Transfer events must go initializing, then started, then ended, and close sends the
		// ended event.
		transferInitializing(dataSpec)
		this.dataSpec = dataSpec
		opened = true

		Log.d(TAG, "开始从 InputStream 读取数据, URI: ${dataSpec.uri}")

		// 通知传输开始
		transferStarted(dataSpec)

		// InputStream 通常没有明确的长度信息，返回-1表示未知长度
		return -1
	}

	override fun close() {
		if (opened) {
			opened = false
			try {
				Log.d(TAG, "关闭 InputStreamDataSource")
				inputStream.close()
			} catch (e: IOException) {
				Log.e(TAG, "关闭 InputStream 时出错: ${e.message}", e)
			} finally {
				Log.d(TAG, "InputStreamDataSource 传输结束")
				transferEnded()
			}
		}
	}

	override fun getUri() = dataSpec?.uri

	@Throws(IOException::class)
	override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
		if (length == 0) {
			return 0
		}

		try {
			val bytesRead = inputStream.read(buffer, offset, length)

			if (bytesRead == -1) {
				// 到达流的末尾
				Log.d(TAG, "InputStream 已到达末尾")
				return -1
			}

			Log.v(TAG, "从 InputStream 读取了 $bytesRead 字节")
			bytesTransferred(bytesRead)
			return bytesRead
		} catch (e: IOException) {
			Log.e(TAG, "读取 InputStream 时出错: ${e.message}", e)
			throw IOException(e)
		}
	}

	companion object {
		private const val TAG = "MKAudioInputStreamDataSource"
	}
}
