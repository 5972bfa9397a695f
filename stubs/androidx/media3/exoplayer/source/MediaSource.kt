// Stand-in for media3's MediaSource: an item read through a data source.
package androidx.media3.exoplayer.source

import androidx.media3.common.MediaItem
import androidx.media3.datasource.DataSource

/**
 * A plain class in this stub; in media3, MediaSource is an interface.
 */
class MediaSource(val dataSourceFactory: DataSource.Factory, val mediaItem: MediaItem)
