// Stand-in for media3's ProgressiveMediaSource (under the name the code calls).
package F0

import androidx.media3.datasource.DataSource
import h0.B_2

class X_2 {
  /** The factory, over a data source factory. */
  class b_2(private val dataSourceFactory: DataSource.Factory) {
    /** Creates the media source of an item. */
    fun f(mediaItem: B_2): D_2 = D_2(dataSourceFactory, mediaItem)
  }
}
