// Stand-in for Lottie's SimpleColorFilter: tints with one colour.
package com.airbnb.lottie

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter

class SimpleColorFilter(color: Int) : PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
