// Stand-in for Fresco's image pipeline: fetches an image's bytes (http(s) over the network, other
// schemes through the content resolver) on a background thread and decodes them with BitmapFactory.
package com.facebook.imagepipeline.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import java.io.IOException
import java.net.URL
import kotlin.concurrent.thread

class ImagePipeline(private val context: Context) {
  fun fetchDecodedImage(request: ImageRequest, callerContext: Any?): DataSource<CloseableReference<CloseableImage>> {
    val dataSource = DataSource<CloseableReference<CloseableImage>>()
    // Each fetch gets its own thread and decodes anew, with no cache, and callerContext is
    // ignored; Fresco's pipeline caches images and runs on its own executors.
    thread {
      try {
        val bitmap = decode(request) ?: throw IOException("Cannot decode ${request.sourceUri}")
        dataSource.setResult(CloseableReference(CloseableImage(bitmap)))
      } catch (e: Exception) {
        dataSource.setFailure(e)
      }
    }
    return dataSource
  }

  private fun decode(request: ImageRequest): Bitmap? {
    val uri = request.sourceUri
    val input = when (uri.scheme) {
      "http", "https" -> URL(uri.toString()).openStream()
      else -> context.contentResolver.openInputStream(uri) ?: return null
    }
    val bitmap = input.use { BitmapFactory.decodeStream(it) } ?: return null
    val resize = request.resizeOptions ?: return bitmap
    val scale = minOf(resize.width.toFloat() / bitmap.width, resize.height.toFloat() / bitmap.height)
    if (scale >= 1f) return bitmap
    return Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
  }
}
