/*
 * Each value is an R.font resource id, an Int, not a loaded Typeface.
 */
package app

import com.syrirel.xktalk.R

/**
 * Font resources registered with the font manager at start, under their family names.
 */
object Fonts {
  val baloo2 = R.font.baloo_2
  val lincySans = R.font.lincy_sans
}
