package com.jalderix.nitro.miaokegrpc

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip as a_2

/**
 * Represents the JavaScript union "HttpMethod".
 */
@a_2
@Keep
enum class HttpMethod(@a_2 @Keep val value: Int) {
  GET(0),
  POST(1),
  PUT(2);

  companion object
}
