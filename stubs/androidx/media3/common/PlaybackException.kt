// Stand-in for media3's PlaybackException: why playback failed.
package androidx.media3.common

class PlaybackException(message: String, val errorCode: Int, cause: Throwable? = null) : Exception(message, cause) {
  /**
   * Every code without its own case here is named ERROR_CODE_UNSPECIFIED, whereas media3 names
   * each of its codes.
   */
  val errorCodeName: String
    get() = when (errorCode) {
      ERROR_CODE_IO_FILE_NOT_FOUND -> "ERROR_CODE_IO_FILE_NOT_FOUND"
      ERROR_CODE_IO_UNSPECIFIED -> "ERROR_CODE_IO_UNSPECIFIED"
      ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED -> "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED"
      else -> "ERROR_CODE_UNSPECIFIED"
    }

  companion object {
    const val ERROR_CODE_IO_UNSPECIFIED = 2000
    const val ERROR_CODE_IO_FILE_NOT_FOUND = 2005
    const val ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED = 3003
  }
}
