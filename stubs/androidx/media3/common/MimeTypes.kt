// Stand-in for media3's MimeTypes.
package androidx.media3.common

object MimeTypes {
  /**
   * A name missing from this map gives "audio/" plus the name, where media3's getMediaMimeType
   * returns null for a codec it does not know.
   */
  private val audioTypes = mapOf("mp3" to "audio/mpeg", "m4a" to "audio/mp4", "aac" to "audio/mp4a-latm",
    "wav" to "audio/wav", "ogg" to "audio/ogg", "opus" to "audio/opus", "flac" to "audio/flac", "amr" to "audio/amr")

  /** The MIME type of an audio format's name, as its file extension gives it. */
  @JvmStatic
  fun getMediaMimeType(codec: String): String = audioTypes[codec.lowercase()] ?: "audio/$codec"
}
