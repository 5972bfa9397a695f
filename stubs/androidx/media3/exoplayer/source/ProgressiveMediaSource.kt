// Stand-in for media3's ProgressiveMediaSource.
package androidx.media3.exoplayer.source

import androidx.media3.common.MediaItem
import androidx.media3.datasource.DataSource

class ProgressiveMediaSource {
  class Factory(private val dataSourceFactory: DataSource.Factory) {
    /**
     * Only pairs the item with its factory; nothing loads media here.
     */
    fun createMediaSource(mediaItem: MediaItem): MediaSource = MediaSource(dataSourceFactory, mediaItem)
  }
}
