package com.jalderix.nitro.miaokegrpc

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip as a_2

/**
 * Represents the JavaScript object/struct "FileBody".
 */
@Keep
@a_2
data class FileBody(@a_2 @Keep val uri: String) {
  companion object {
    @a_2
    @Keep
    @JvmStatic
    private fun fromCpp(uri: String): FileBody {
      return FileBody(uri)
    }
  }
}
