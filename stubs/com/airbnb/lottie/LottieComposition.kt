// Stand-in for Lottie's LottieComposition: an animation's frame range and frame rate, parsed from
// its JSON.
package com.airbnb.lottie

import org.json.JSONException
import org.json.JSONObject

class LottieComposition private constructor(val startFrame: Float, val endFrame: Float, val frameRate: Float) {
  /** The duration in milliseconds. */
  val duration: Float get() = (endFrame - startFrame) / frameRate * 1000

  companion object {
    /** Parses a Bodymovin JSON animation; it needs its in point, out point and frame rate. */
    fun parse(json: String): LottieComposition {
      // Reads only ip, op and fr; Lottie also parses layers and assets.
      val animation = JSONObject(json)
      val start = animation.getDouble("ip").toFloat()
      val end = animation.getDouble("op").toFloat()
      val rate = animation.getDouble("fr").toFloat()
      if (end <= start || rate <= 0) throw JSONException("Invalid frame range or rate")
      return LottieComposition(start, end, rate)
    }
  }
}
