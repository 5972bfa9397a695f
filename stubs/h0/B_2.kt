// Stand-in for media3's MediaItem (under the name the code calls): a media URI and its MIME type.
package h0

import android.net.Uri

class B_2 private constructor(val uri: Uri, val mimeType: String?) {
  /** The builder. */
  class c_2 {
    private var uri: Uri = Uri.EMPTY
    private var mimeType: String? = null

    /** Sets the URI. */
    fun j(uri: Uri): c_2 = apply { this.uri = uri }

    /** Sets the MIME type. */
    fun e(mimeType: String?): c_2 = apply { this.mimeType = mimeType }

    /** Builds the item. */
    fun a(): B_2 = B_2(uri, mimeType)
  }

  companion object {
    /** The item of a URI. */
    @JvmStatic
    fun c(uri: Uri): B_2 = B_2(uri, null)
  }
}
