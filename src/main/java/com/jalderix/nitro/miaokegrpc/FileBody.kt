/*
 * Holds a request body given as a file uri string; the static fromCpp factory lets native code
 * build one.
 */
package com.jalderix.nitro.miaokegrpc

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the JavaScript object/struct "FileBody".
 */
@Keep
@DoNotStrip
data class FileBody(@DoNotStrip @Keep val uri: String) {
  companion object {
    @DoNotStrip
    @Keep
    @JvmStatic
    private fun fromCpp(uri: String): FileBody {
      return FileBody(uri)
    }
  }
}
