// Stand-in for Fresco (React Native's image library; its pipeline needs native libraries): React
// Native initializes it when its host starts, and getImagePipeline fetches and decodes images.
package com.facebook.drawee.backends.pipeline

import android.content.Context
import com.facebook.imagepipeline.core.ImagePipeline

object Fresco {
  private var imagePipeline: ImagePipeline? = null

  @JvmStatic
  fun initialize(context: Context) {
    // Later calls keep this pipeline; Fresco warns, then rebuilds it.
    if (imagePipeline == null) imagePipeline = ImagePipeline(context.applicationContext)
  }

  @JvmStatic
  fun getImagePipeline(): ImagePipeline = checkNotNull(imagePipeline) { "Fresco has not been initialized" }
}
