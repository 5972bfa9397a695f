/*
 * Loads an image on a background IO coroutine from one of three sources: a base64 data URI, a
 * network URL (with optional request headers), or a drawable resource name. It then shrinks the
 * image to one pixel and resolves the JS promise with that pixel's color as a hex string. Load
 * errors reject with "Invalid Url", and undecodable data rejects with "Invalid Image". invalidate
 * cancels the scope, so loads still pending stop when the module is torn down.
 */
package com.lanlalio

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.webkit.URLUtil

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap

import java.net.URI

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ImageColorsModule(private val reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {
  /**
   * Runs decoding and network reads off the bridge thread; cancelled in invalidate.
   */
  private val service = CoroutineScope(Dispatchers.IO)

  override fun getName(): String = NAME

  @ReactMethod
  fun getColors(url: String, config: ReadableMap, promise: Promise) {
    service.launch {
      val bitmap = try {
        when {
          url.contains("data:image") -> { // base64
            // Takes the text between the first and second comma, e.g.
            // "data:image/png;base64,iVBOR" yields "iVBOR"; with no comma the index throws and is
            // reported as an invalid URL.
            val base64String = url.split(",")[1]
            val decodedBytes = Base64.decode(base64String, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
          }

          URLUtil.isValidUrl(url) -> { // network images
            val connection = URI(url).toURL().openConnection()
            // Headers from config.headers are set before getInputStream, while the connection is
            // not yet open.
            if (config.hasKey("headers")) {
              val headers = config.getMap("headers")
              val iterator = headers?.keySetIterator()
              while (iterator?.hasNextKey() == true) {
                val key = iterator.nextKey()
                connection.setRequestProperty(key, headers?.getString(key))
              }
            }
            // decodeStream returns null for non-image content, which leads to the Invalid Image
            // rejection.
            connection.getInputStream().use { BitmapFactory.decodeStream(it) }
          }

          else -> { // load from res
            // Any other string is looked up as a drawable name in the app package; getIdentifier
            // returns 0 when none exists, giving null.
            val resId = reactContext.resources.getIdentifier(
              url,
              "drawable",
              reactContext.packageName
            )
            if (resId != 0) BitmapFactory.decodeResource(reactContext.resources, resId) else null
          }
        }
      } catch (e: Exception) {
        promise.reject("Invalid Url", "The URL provided is not valid.", e)
        return@launch
      }
      if (bitmap == null) {
        promise.reject("Invalid Image", "The data received is not a valid image.")
        return@launch
      }
      // Filtered scaling to 1x1 blends the whole image into a single pixel, which becomes the
      // "main" color.
      val scaledBitmap = Bitmap.createScaledBitmap(bitmap, 1, 1, true)
      val pixelColor = scaledBitmap.getPixel(0, 0)
      scaledBitmap.recycle()
      val bitmapColors = BitmapColors(pixelColor)
      promise.resolve(bitmapColors.toWritableMap())
    }
  }
  override fun invalidate() {
    super.invalidate()
    service.cancel()
  }
  companion object {
    const val NAME = "ImageColors"

    /**
     * Drops alpha and zero-pads to six digits, e.g. 0xFF0000FF becomes "#0000FF".
     */
    private fun formatHex(color: Int): String = String.format("#%06X", color and 0xFFFFFF)

    data class BitmapColors(private val main: Int) {

      fun toWritableMap(): WritableMap = Arguments.createMap().apply {
        putString("main", formatHex(main))
      }
    }
  }
}
