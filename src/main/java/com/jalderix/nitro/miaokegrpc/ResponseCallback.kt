/*
 * Handles the outcome of one MiaokeGrpc call on OkHttp's callback thread, turning transport
 * failures, non-200 codes and JSON replies into onError and a good response into onOpen followed
 * by streamed frames.
 */
package com.jalderix.nitro.miaokegrpc

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.net.SocketTimeoutException

class ResponseCallback(
  private val observer: MiaokeGrpcObserver,
  private val grpc: MiaokeGrpc
) : Callback {

  override fun onFailure(call: Call, e: IOException) {
    // A cancel from close also lands here, so cancelled calls report nothing.
    if (!call.isCanceled()) {
      val (type, message) = if (e is SocketTimeoutException) {
        MiaokeGrpcErrorType.TIMEOUT to "connect timeout"
      } else {
        MiaokeGrpcErrorType.NETWORK to (e.message ?: "网络错误")
      }
      observer.onError.invoke(type, message, null)
    }
  }

  override fun onResponse(call: Call, response: Response) {
    try {
      if (response.code != 200) {
        observer.onError.invoke(MiaokeGrpcErrorType.SERVER, "HTTP 错误: ${response.code}", null)
        response.close()
        return
      }

      // 检查是否返回 JSON 内容
      val contentType = response.header("Content-Type")
      // A JSON body means the server answered with an error instead of a stream; its text goes out
      // as the third onError argument.
      if (contentType?.contains("application/json") == true) {
        observer.onError.invoke(
          MiaokeGrpcErrorType.SERVER,
          "服务端返回 application/json",
          response.body?.string()
        )
        response.close()
        grpc.close()
        return
      }

      // 通知打开成功
      observer.onOpen.invoke()

      // 读取流
      val inputStream = response.body?.byteStream()
      if (inputStream != null) {
        try {
          val buf = ByteArray(8192)
          var n: Int
          // Each chunk is appended and parsed at once, so messages reach onMessage as soon as
          // their frame is complete.
          while (inputStream.read(buf).also { n = it } != -1) {
            if (n > 0) {
              grpc.buffer.write(buf, 0, n)
              grpc.parseFrames()
            }
          }
        } catch (e: Exception) {
          if (!call.isCanceled()) {
            val (type, message) = if (e is SocketTimeoutException) {
              MiaokeGrpcErrorType.TIMEOUT to "read timeout"
            } else {
              MiaokeGrpcErrorType.EXCEPTION to (e.message ?: "读取数据失败")
            }
            observer.onError.invoke(type, message, null)
          }
        } finally {
          response.close()
        }
      }
    } catch (e: Exception) {
      observer.onError.invoke(MiaokeGrpcErrorType.EXCEPTION, e.message ?: "处理响应失败", null)
    } finally {
      // Runs however onResponse ends; if close already ran, the observer is cleared and onClose is
      // not fired again.
      grpc.close()
    }
  }
}
