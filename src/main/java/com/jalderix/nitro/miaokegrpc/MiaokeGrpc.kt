/*
 * Runs one streaming gRPC-style request over OkHttp and feeds decoded messages to an observer.
 * request stores the observer, builds a client and request from the options and enqueues the call
 * with a ResponseCallback. That callback appends response bytes to the shared buffer and calls
 * parseFrames, which cuts out each length-prefixed frame, inflates it when flagged and passes it
 * to onMessage. close cancels the call, fires onClose and clears the observer and buffer.
 */
package com.jalderix.nitro.miaokegrpc

import com.jalderix.nitro.core.ArrayBuffer
import com.jalderix.nitro.core.Promise
import com.jalderix.nitro.core.resolved
import com.facebook.proguard.annotations.DoNotStrip
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import java.util.zip.DataFormatException
import java.util.zip.Inflater

@DoNotStrip
class MiaokeGrpc : HybridMiaokeGrpcSpec() {

  /**
   * Set by request and cleared by close; dispatchMessage reads observer, so frames parsed after
   * close reach nobody.
   */
  private var client: OkHttpClient? = null
  private var call: Call? = null
  private var observer: MiaokeGrpcObserver? = null
  /**
   * Bytes received but not yet parsed, written from OkHttp's callback thread; it may hold a
   * partial frame between reads.
   */
  internal val buffer = Buffer()

  /** 解压 raw deflate 数据 */
  private fun inflate(data: ByteArray): ByteArray {
    // true selects raw deflate with no zlib header or checksum, matching the deflateraw encoding
    // offered in the request headers.
    val inflater = Inflater(true)
    try {
      inflater.setInput(data)
      val out = ByteArrayOutputStream()
      val buf = ByteArray(4096)
      while (!inflater.finished()) {
        val n = inflater.inflate(buf)
        // Zero output while the inflater still wants input or a dictionary means the data ended
        // before the stream did, so it is raised as an error instead of looping forever.
        if (n > 0) {
          out.write(buf, 0, n)
        } else if (inflater.needsInput() || inflater.needsDictionary()) {
          throw DataFormatException("incomplete deflate stream")
        }
      }
      return out.toByteArray()
    } finally {
      inflater.end()
    }
  }

  /** 按需解压并分发消息 */
  private fun dispatchMessage(data: ByteArray, compressed: Boolean) {
    val payload = if (compressed) {
      try {
        inflate(data)
      } catch (e: Exception) {
        observer?.onError?.invoke(
          MiaokeGrpcErrorType.EXCEPTION,
          "解压失败: ${e.message}",
          null
        )
        return
      }
    } else data

    val direct = ByteBuffer.allocateDirect(payload.size)
    direct.put(payload)
    observer?.onMessage?.invoke(ArrayBuffer.wrap(direct))
  }

  /** 解析 5 字节头并分发完整的消息 */
  internal fun parseFrames() {
    while (true) {
      if (buffer.size < 5) break
      // snapshot peeks at the header without consuming it, so an incomplete frame stays whole for
      // the next call.
      val headType = buffer.snapshot(5)
      val compressed = headType[0].toInt() == 1
      // Big-endian length: header bytes 00 00 00 01 2C give compressed false and len 300, so the
      // loop waits until 305 bytes are buffered.
      val len = ((headType[1].toInt() and 0xff) shl 24) or
        ((headType[2].toInt() and 0xff) shl 16) or
        ((headType[3].toInt() and 0xff) shl 8) or
        (headType[4].toInt() and 0xff)

      if (buffer.size < 5 + len) break
      buffer.skip(5)

      val payload = buffer.readByteArray(len.toLong())
      dispatchMessage(payload, compressed)
    }
  }

  override fun close() {
    call?.cancel()
    client = null
    observer?.onClose?.invoke()
    observer = null
    buffer.clear()
  }

  override fun request(url: String, options: MiaokeGrpcOptions, observer: MiaokeGrpcObserver): Promise<Unit> {
    this.observer = observer

    // 构建 OkHttp 客户端
    val clientBuilder = OkHttpClient.Builder()
    options.timeout?.let {
      // Options are in milliseconds and truncated to whole seconds, so 2500 becomes 2.
      clientBuilder.connectTimeout((it / 1000.0).toLong(), TimeUnit.SECONDS)
    }
    options.readTimeout?.let {
      clientBuilder.readTimeout((it / 1000.0).toLong(), TimeUnit.SECONDS)
    }
    options.writeTimeout?.let {
      clientBuilder.writeTimeout((it / 1000.0).toLong(), TimeUnit.SECONDS)
    }
    clientBuilder.cookieJar(CookieJarImpl())
    client = clientBuilder.build()

    // 构建请求
    val requestBuilder = Request.Builder().url(url)
    requestBuilder.addHeader("Accept", "application/grpc")
    requestBuilder.addHeader("Cache-Control", "no-cache")
    requestBuilder.addHeader("Grpc-Accept-Encoding", "identity, deflateraw")
    options.headers?.forEach { (key, value) ->
      requestBuilder.addHeader(key, value)
    }

    // 处理请求体
    val body: ByteArray = when (val b = options.body) {
      is Variant_String_FileBody.First -> b.value.toByteArray()
      is Variant_String_FileBody.Second -> {
        try {
          // A read failure is reported through onError and the promise still resolves, with no
          // call started.
          val file = java.io.File(java.net.URI(b.value.uri))
          file.readBytes()
        } catch (e: Exception) {
          observer.onError(MiaokeGrpcErrorType.EXCEPTION, "读取文件失败: ${e.message}", null)
          return Promise.resolved()
        }
      }
      null -> ByteArray(0)
    }

    // 设置请求方法
    when (options.method) {
      HttpMethod.POST -> requestBuilder.post(body.toRequestBody())
      HttpMethod.PUT -> requestBuilder.put(body.toRequestBody())
      else -> requestBuilder.get()
    }

    // 发起请求
    call = client!!.newCall(requestBuilder.build())
    // The callback runs on OkHttp's dispatcher thread; the promise resolves at once and results
    // arrive only through the observer.
    call!!.enqueue(ResponseCallback(observer, this))
    return Promise.resolved()
  }
}
