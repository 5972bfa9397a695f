// Stand-in for Lottie's LottieComposition (under the names the code calls): an animation's frame
// range and frame rate, parsed from its JSON.
package U1

import org.json.JSONException
import org.json.JSONObject

class i_2 private constructor(private val startFrame: Float, private val endFrame: Float, val frameRate: Float) {
  /** The start frame. */
  fun p(): Float = startFrame

  /** The end frame. */
  fun f(): Float = endFrame

  /** The duration in milliseconds. */
  fun d(): Float = (endFrame - startFrame) / frameRate * 1000

  companion object {
    /** Parses a Bodymovin JSON animation; it needs its in point, out point and frame rate. */
    fun parse(json: String): i_2 {
      val animation = JSONObject(json)
      val start = animation.getDouble("ip").toFloat()
      val end = animation.getDouble("op").toFloat()
      val rate = animation.getDouble("fr").toFloat()
      if (end <= start || rate <= 0) throw JSONException("Invalid frame range or rate")
      return i_2(start, end, rate)
    }
  }
}
