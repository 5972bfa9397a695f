// Stand-in for Lottie's LottieProperty (under the names the code calls): the animatable properties
// a value callback can set.
package U1

import android.graphics.ColorFilter

object B_2 {
  /** The colour filter of a layer. */
  @JvmField
  val N = ColorFilter()
}
