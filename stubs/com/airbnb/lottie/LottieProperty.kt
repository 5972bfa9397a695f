// Stand-in for Lottie's LottieProperty: the animatable properties a value callback can set.
package com.airbnb.lottie

import android.graphics.ColorFilter

object LottieProperty {
  /** The colour filter of a layer. */
  @JvmField
  val COLOR_FILTER = ColorFilter()
}
