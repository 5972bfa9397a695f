// Stand-in for media3's MimeTypes (under the name the code calls).
package h0

object J_2 {
  private val audioTypes = mapOf("mp3" to "audio/mpeg", "m4a" to "audio/mp4", "aac" to "audio/mp4a-latm",
    "wav" to "audio/wav", "ogg" to "audio/ogg", "opus" to "audio/opus", "flac" to "audio/flac", "amr" to "audio/amr")

  /** The MIME type of an audio file extension. */
  @JvmStatic
  fun g(extension: String): String = audioTypes[extension.lowercase()] ?: "audio/$extension"
}
