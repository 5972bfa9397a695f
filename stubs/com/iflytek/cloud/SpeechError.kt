// Stand-in for the iFlytek speech SDK: an error code and its description.
package com.iflytek.cloud

class SpeechError(val errorCode: Int, val errorDescription: String) : Exception("$errorDescription ($errorCode)") {
  companion object {
    /** A component was used before SpeechUtility.createUtility. */
    const val NOT_INITIALIZED = 21001
    /** An evaluation ended without audio. */
    const val NO_AUDIO = 10118
  }
}
