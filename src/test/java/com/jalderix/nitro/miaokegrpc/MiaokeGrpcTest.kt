/*
 * Runs MiaokeGrpc against a local HTTP server and records the observer's open, message, error and
 * close callbacks into heard as strings. frame builds a gRPC-web message: one flag byte that is 1
 * when the payload is compressed, a four-byte big-endian length, then the payload. deflate makes
 * compressed payloads in raw deflate form. The tests cover split streaming reads, cookies, file
 * bodies, answers that are not a stream, timeouts, close, and refused connections.
 */
package com.jalderix.nitro.miaokegrpc

import android.webkit.CookieManager
import com.jalderix.nitro.core.ArrayBuffer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.ServerSocket
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.Deflater
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.LocalServer
import testing.awaitValue
import testing.reply
import testing.startApp
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class MiaokeGrpcTest {
  private val context = startApp()
  private val grpc = MiaokeGrpc()
  private val heard = CopyOnWriteArrayList<String>()
  private val observer = MiaokeGrpcObserver(
    { heard += "open" },
    { message: ArrayBuffer -> heard += "message ${String(message.toByteArray())}" },
    { type: MiaokeGrpcErrorType, message: String, details: String? -> heard += "error $type $message $details" },
    { heard += "close" },
  )

  private fun frame(payload: ByteArray, compressed: Boolean = false): ByteArray =
    ByteBuffer.allocate(5 + payload.size).put(if (compressed) 1 else 0).putInt(payload.size).put(payload).array()

  private fun deflate(text: String): ByteArray {
    // nowrap set to true leaves out the zlib header and checksum, so the client has to inflate raw
    // deflate data.
    val deflater = Deflater(Deflater.DEFAULT_COMPRESSION, true).apply { setInput(text.toByteArray()); finish() }
    val out = ByteArrayOutputStream()
    val buffer = ByteArray(256)
    // deflate returns how many bytes it filled on each pass, and the loop ends once all the input
    // has been written out.
    while (!deflater.finished()) out.write(buffer, 0, deflater.deflate(buffer))
    return out.toByteArray()
  }

  /**
   * Only method, headers, body and the two timeouts vary; the last three options stay null.
   */
  private fun options(method: HttpMethod? = HttpMethod.POST, body: Variant_String_FileBody? = null, headers: Map<String, String>? = null,
    timeout: Double? = null, readTimeout: Double? = null) =
    MiaokeGrpcOptions(method, headers, body, timeout, readTimeout, null, null, null)

  @Test
  fun postStreamsEachFramedMessageInflatingCompressedOnesAndKeepsCookies() {
    val seen = CopyOnWriteArrayList<String>()
    LocalServer { exchange ->
      seen += "${exchange.requestMethod} ${exchange.requestHeaders.getFirst("Accept")} ${exchange.requestHeaders.getFirst("X-Lesson")} " +
        "${exchange.requestHeaders.getFirst("Cookie")} ${String(exchange.requestBody.readBytes())}"
      exchange.responseHeaders.add("Set-Cookie", "session=abc; Path=/")
      val body = frame("hello".toByteArray()) + frame(deflate("world"), compressed = true)
      // Sent in two pieces, split inside the second frame's header.
      exchange.responseHeaders.add("Content-Type", "application/grpc-web+proto")
      exchange.sendResponseHeaders(200, body.size.toLong())
      // The first write is 7 bytes, partway into the 10-byte first frame, so the client must join
      // partial reads before it decodes a frame.
      exchange.responseBody.apply { write(body, 0, 7); flush(); Thread.sleep(50); write(body, 7, body.size - 7) }
    }.use { server ->
      grpc.request(server.url("/chat"), options(body = Variant_String_FileBody.create("ping"), headers = mapOf("X-Lesson" to "l1")), observer).awaitValue()
      waitFor { "close" in heard }
      assertEquals(listOf("open", "message hello", "message world", "close"), heard)
      // The Set-Cookie from the response is stored in the WebView CookieManager for the server's
      // origin.
      assertTrue(CookieManager.getInstance().getCookie(server.url("/")).contains("session=abc"))

      heard.clear()
      grpc.request(server.url("/chat"), options(method = HttpMethod.GET), observer)
      waitFor { "close" in heard }
    }
    // Accept is always application/grpc. The first request has no cookie; the second, a GET with
    // no body, sends back session=abc.
    assertEquals("POST application/grpc l1 null ping", seen[0])
    assertEquals("GET application/grpc null session=abc ", seen[1])
  }

  @Test
  fun putSendsAFileAndAnUnreadableFileIsAnError() {
    val file = File(context.cacheDir, "body.bin").apply { writeBytes("file-body".toByteArray()) }
    var received = ""
    LocalServer { exchange ->
      received = "${exchange.requestMethod} ${String(exchange.requestBody.readBytes())}"
      exchange.reply(200, frame("ok".toByteArray()))
    }.use { server ->
      grpc.request(server.url("/"), options(method = HttpMethod.PUT, body = Variant_String_FileBody.create(FileBody(file.toURI().toString()))), observer)
      waitFor { "close" in heard }
      assertEquals("PUT file-body", received)

      heard.clear()
      grpc.request(server.url("/"), options(body = Variant_String_FileBody.create(FileBody("file:///nowhere/body.bin"))), observer).awaitValue()
      // An unreadable file gives a single error event with no open or close, and its message
      // starts with the read-failure text.
      assertTrue(heard.single(), heard.single().startsWith("error EXCEPTION 读取文件失败"))
    }
  }

  @Test
  fun serverAnswersThatAreNotAStreamAreErrors() {
    LocalServer { exchange ->
      when (exchange.requestURI.path) {
        "/fail" -> exchange.reply(500, ByteArray(0))
        "/json" -> exchange.reply(200, """{"error":"denied"}""".toByteArray(), "application/json")
        else -> exchange.reply(200, frame("garbage".toByteArray(), compressed = true))
      }
    }.use { server ->
      listOf("/fail", "/json", "/bad").forEachIndexed { i, path ->
        grpc.request(server.url(path), options(), observer)
        // Each request ends with close even after an error, so waiting on the close count keeps
        // the three requests in order.
        waitFor { heard.count { it == "close" } == i + 1 }
      }
    }
    // A 500 gives an error and then a close (indexes 0 and 1), and the JSON answer does the same
    // (2 and 3); the bad frame comes after an open at 4, so its error is at 5.
    assertEquals("error SERVER HTTP 错误: 500 null", heard[0])
    assertEquals("""error SERVER 服务端返回 application/json {"error":"denied"}""", heard[2])
    // The frame claims to be compressed but holds plain bytes, so inflating it fails.
    assertTrue(heard[5].startsWith("error EXCEPTION 解压失败"))
    assertEquals(3, heard.count { it == "close" })
  }

  @Test
  fun timeoutsAndNetworkFailuresAreErrorsAndCloseCancelsQuietly() {
    LocalServer { exchange ->
      if (exchange.requestURI.path == "/slow") Thread.sleep(2500)
      exchange.sendResponseHeaders(200, 0)
      exchange.responseBody.apply { write(frame("first".toByteArray())); flush() }
      Thread.sleep(1500)
    }.use { server ->
      grpc.request(server.url("/slow"), options(readTimeout = 1000.0), observer)
      waitFor { heard.isNotEmpty() }
      // The timeout is a single TIMEOUT error, with no open or close.
      assertEquals("error TIMEOUT connect timeout null", heard.single())

      heard.clear()
      grpc.request(server.url("/stream"), options(), observer)
      waitFor { "message first" in heard }
      // close during an open stream ends it with a close callback and no error.
      grpc.close()
      Thread.sleep(100)
      assertEquals(listOf("open", "message first", "close"), heard)
    }

    heard.clear()
    // The port's socket is bound and then closed at once, so nothing listens there and the request
    // fails as a NETWORK error.
    val closedPort = ServerSocket(0).use { it.localPort }
    grpc.request("http://localhost:$closedPort/", options(), observer)
    waitFor { heard.isNotEmpty() }
    assertTrue(heard.single().startsWith("error NETWORK"))
  }
}
