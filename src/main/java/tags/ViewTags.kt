package tags

import com.syrirel.xktalk.R

/**
 * Keys of the tags set on views.
 */
object ViewTags {
  /** The hybrid object behind a view. */
  val hybridView = R.id.hybrid_view
}
