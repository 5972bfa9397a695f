/*
 * Drives the ImageColors native module through its promise API with three kinds of source, and
 * checks the main colour it reports as a #RRGGBB string. The sources are an inline base64 PNG, an
 * HTTP URL served by a local server, and a drawable name. PNGs are built in memory with ImageIO.
 * The bad-input test makes Robolectric decode invalid bytes to null, so the rejections can be
 * checked.
 */
package com.lanlalio

import android.util.Base64
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBitmapFactory
import testing.JsPromise
import testing.LocalServer
import testing.module
import testing.reply
import testing.startApp

@RunWith(RobolectricTestRunner::class)
class ImageColorsModuleTest {
  private val context = startApp()
  private val colors = context.module<ImageColorsModule>("ImageColors")

  /**
   * Builds a PNG one pixel high, with one pixel per argument in ARGB form, so a test can choose
   * the exact colours that get averaged.
   */
  private fun png(vararg colours: Int): ByteArray {
    val image = BufferedImage(colours.size, 1, BufferedImage.TYPE_INT_ARGB)
    colours.forEachIndexed { x, colour -> image.setRGB(x, 0, colour) }
    return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
  }

  /**
   * Calls getColors and waits for the promise to settle. An empty config map is passed when the
   * caller gives none.
   */
  private fun mainColour(url: String, config: ReadableMap = Arguments.createMap()): JsPromise =
    JsPromise().also { colors.getColors(url, config, it) }.await()

  @Test
  fun theMeanColourOfADataUrlAUrlWithHeadersAndADrawable() {
    val dataUrl = "data:image/png;base64," + Base64.encodeToString(png(0xFF336699.toInt()), Base64.NO_WRAP)
    // A single opaque 0x336699 pixel must come back as exactly #336699.
    assertEquals(mapOf("main" to "#336699"), (mainColour(dataUrl).value as ReadableMap).toHashMap())

    var auth: String? = null
    // The server keeps the Authorization header it receives, so the test can check that headers
    // from the config are sent with the request.
    LocalServer { auth = it.requestHeaders.getFirst("Authorization"); it.reply(200, png(0xFFFF0000.toInt(), 0xFF0000FF.toInt()), "image/png") }.use { server ->
      val config = Arguments.makeNativeMap(mapOf("headers" to mapOf("Authorization" to "Bearer t")))
      val main = (mainColour(server.url("/a.png"), config).value as ReadableMap).getString("main")!!
      assertEquals("Bearer t", auth)
      // Averaging one red and one blue pixel gives about 127 in each of those channels. So the red
      // hex pair (characters 1 to 2) and the blue pair (5 to 6) must both fall in 100..160.
      assertTrue(main, main.substring(1, 3).toInt(16) in 100..160 && main.substring(5, 7).toInt(16) in 100..160)
    }

    val wx = (mainColour("wx_login").value as ReadableMap).getString("main")!!
    // For the wx_login drawable, the green hex pair must be larger than the red one.
    assertTrue(wx, wx.substring(3, 5).toInt(16) > wx.substring(1, 3).toInt(16))
  }

  @Test
  fun badUrlsAndDataReject() {
    // As on a device, data that is no image decodes to null.
    ShadowBitmapFactory.setAllowInvalidImageData(false)
    // A data URL with no comma has no payload and is rejected as an invalid URL. A payload that
    // decodes to no bitmap and an unknown drawable name are both reported as Invalid Image.
    assertEquals("Invalid Url", mainColour("data:image/png;base64").code)
    assertEquals("Invalid Image", mainColour("data:image/png;base64,bm90IGFuIGltYWdl").code)
    assertEquals("Invalid Image", mainColour("no_such_drawable").code)
  }
}
