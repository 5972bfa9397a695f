/*
 * An R.color id, not a colour; resolve it through a Context.
 */
package resources

import com.syrirel.xktalk.R

/**
 * Colour resources of the app.
 */
object Colors {
  val primary = R.color.primary
}
