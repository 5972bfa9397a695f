// Stand-in for React Native's font manager: loads each custom font resource and keeps the typeface
// under its family name, where text asks for it.
package com.facebook.react.common.assets

import android.content.Context
import android.graphics.Typeface
import java.util.concurrent.ConcurrentHashMap

class ReactFontManager private constructor() {
  private val typefaces = ConcurrentHashMap<String, Typeface>()

  fun addCustomFont(context: Context, fontFamily: String, fontId: Int) {
    typefaces[fontFamily] = context.resources.getFont(fontId)
  }

  /**
   * Unknown families give null here; React Native instead falls back to a system typeface.
   */
  fun getTypeface(fontFamily: String): Typeface? = typefaces[fontFamily]

  companion object {
    private val instance = ReactFontManager()

    @JvmStatic
    fun getInstance(): ReactFontManager = instance
  }
}
