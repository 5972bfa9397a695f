// Stand-in for media3's MediaItem: a media URI and its MIME type.
package androidx.media3.common

import android.net.Uri

class MediaItem private constructor(val uri: Uri, val mimeType: String?) {
  class Builder {
    /**
     * If setUri is never called, the URI is Uri.EMPTY here, whereas media3 builds an item with no
     * local configuration and so no URI.
     */
    private var uri: Uri = Uri.EMPTY
    private var mimeType: String? = null

    fun setUri(uri: Uri): Builder = apply { this.uri = uri }

    fun setMimeType(mimeType: String?): Builder = apply { this.mimeType = mimeType }

    fun build(): MediaItem = MediaItem(uri, mimeType)
  }

  companion object {
    @JvmStatic
    fun fromUri(uri: Uri): MediaItem = MediaItem(uri, null)
  }
}
