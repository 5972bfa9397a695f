// Stand-in for Fresco: a subscriber that receives the decoded bitmap.
package com.facebook.imagepipeline.datasource

import android.graphics.Bitmap
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.datasource.DataSubscriber
import com.facebook.imagepipeline.image.CloseableImage

abstract class BaseBitmapDataSubscriber : DataSubscriber<CloseableReference<CloseableImage>> {
  protected abstract fun onNewResultImpl(bitmap: Bitmap?)

  protected abstract fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>)

  /**
   * Fresco's version skips unfinished results and closes the reference after onNewResultImpl
   * returns.
   */
  override fun onNewResult(dataSource: DataSource<CloseableReference<CloseableImage>>) =
    onNewResultImpl(dataSource.result?.get()?.underlyingBitmap)

  override fun onFailure(dataSource: DataSource<CloseableReference<CloseableImage>>) = onFailureImpl(dataSource)
}
