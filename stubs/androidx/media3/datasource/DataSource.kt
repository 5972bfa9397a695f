// Stand-in for media3 (ExoPlayer): a source of media bytes.
package androidx.media3.datasource

import android.net.Uri

interface DataSource {
  fun interface Factory {
    fun createDataSource(): DataSource
  }

  /** Opens the source; returns its length in bytes, or -1 when unknown. */
  fun open(dataSpec: DataSpec): Long

  /** Reads up to length bytes; returns the count, or -1 at the end of the input. */
  fun read(buffer: ByteArray, offset: Int, length: Int): Int

  fun getUri(): Uri?

  fun close()
}
