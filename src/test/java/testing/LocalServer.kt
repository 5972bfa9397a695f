/*
 * Serves HTTP for tests from a single context at "/", which catches every path and passes each
 * exchange to the handler. url() builds addresses on the port the system chose, and reply() writes
 * a status and body.
 */
package testing

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.Executors

/** An HTTP server on this machine, on a free port, answering each path with its handler. */
class LocalServer(handler: (HttpExchange) -> Unit) : AutoCloseable {
  /**
   * Port 0 lets the system pick a free port; url() reads it back from the bound address.
   */
  private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
    // use closes the exchange even when the handler throws.
    createContext("/") { exchange -> exchange.use(handler) }
    executor = Executors.newCachedThreadPool()
    start()
  }

  fun url(path: String) = "http://localhost:${server.address.port}$path"

  /**
   * stop(0) closes the server at once, without waiting for exchanges still in progress.
   */
  override fun close() = server.stop(0)
}

fun HttpExchange.reply(status: Int, body: ByteArray, contentType: String? = null) {
  contentType?.let { responseHeaders.add("Content-Type", it) }
  // A length of -1 tells HttpServer there is no body; otherwise the exact length is sent before
  // the bytes are written.
  sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
  responseBody.write(body)
}
