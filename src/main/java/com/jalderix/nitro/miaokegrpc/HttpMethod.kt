/*
 * Request methods with fixed integer codes; MiaokeGrpc sends a body only for POST and PUT.
 */
package com.jalderix.nitro.miaokegrpc

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the JavaScript union "HttpMethod".
 */
@DoNotStrip
@Keep
enum class HttpMethod(@DoNotStrip @Keep val value: Int) {
  GET(0),
  POST(1),
  PUT(2);

  companion object
}
