// Stand-in for Nitro's core: the base of hybrid views. Nitro calls beforeUpdate and afterUpdate around
// each batch of props it sets.
package com.jalderix.nitro.views

import android.view.View
import com.jalderix.nitro.core.HybridObject

abstract class HybridView : HybridObject() {
  abstract val view: View

  open fun beforeUpdate() {}

  open fun afterUpdate() {}
}
