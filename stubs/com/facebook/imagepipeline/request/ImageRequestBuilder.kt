// Stand-in for Fresco: builds an ImageRequest.
package com.facebook.imagepipeline.request

import android.net.Uri
import com.facebook.imagepipeline.common.ResizeOptions

class ImageRequestBuilder private constructor(private val uri: Uri) {
  private var resizeOptions: ResizeOptions? = null

  fun setResizeOptions(resizeOptions: ResizeOptions?): ImageRequestBuilder = apply { this.resizeOptions = resizeOptions }

  fun build(): ImageRequest = ImageRequest(uri, resizeOptions)

  companion object {
    @JvmStatic
    fun newBuilderWithSource(uri: Uri): ImageRequestBuilder = ImageRequestBuilder(uri)
  }
}
