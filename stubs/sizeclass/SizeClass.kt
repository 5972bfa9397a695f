// Stand-in for androidx.window's window size classes (not served here): width and height in dp put
// into the compact, medium and expanded classes at androidx.window's breakpoints.
package sizeclass

enum class WidthClass { COMPACT, MEDIUM, EXPANDED }

enum class HeightClass { COMPACT, MEDIUM, EXPANDED }

class SizeClass private constructor(val widthClass: WidthClass, val heightClass: HeightClass) {
  companion object {
    @JvmStatic
    fun compute(widthDp: Float, heightDp: Float): SizeClass {
      val width = when {
        widthDp < 600 -> WidthClass.COMPACT
        widthDp < 840 -> WidthClass.MEDIUM
        else -> WidthClass.EXPANDED
      }
      val height = when {
        heightDp < 480 -> HeightClass.COMPACT
        heightDp < 900 -> HeightClass.MEDIUM
        else -> HeightClass.EXPANDED
      }
      return SizeClass(width, height)
    }
  }
}
