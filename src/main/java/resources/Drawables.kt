/*
 * An R.drawable id; resolving it needs a Context.
 */
package resources

import com.syrirel.xktalk.R

/**
 * Image resources of the app.
 */
object Drawables {
  val wxLogin = R.drawable.wx_login
}
