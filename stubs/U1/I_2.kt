// Stand-in for Lottie's SimpleColorFilter (under the name the code calls): tints with one colour.
package U1

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter

class I_2(color: Int) : PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
