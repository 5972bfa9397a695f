/*
 * Reads the channel from the manifest each time it is called.
 */
package channel

import android.content.Context
import android.content.pm.PackageManager

/**
 * The app's distribution channel, from the application's "channel" meta-data in the manifest.
 */
object AppChannel {
  private const val META_DATA_KEY = "channel"

  /**
   * Null when the manifest sets no channel.
   */
  fun read(context: Context): String? {
    // Without GET_META_DATA, metaData is not filled in; a channel written as a bare number is
    // stored as an int, so getString returns null for it.
    val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
    return info.metaData?.getString(META_DATA_KEY)
  }
}
