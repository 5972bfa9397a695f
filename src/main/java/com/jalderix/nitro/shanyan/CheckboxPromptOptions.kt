/*
 * Holds the four strings of a checkbox prompt (title, message, and the confirm and cancel labels)
 * as an immutable data class, with a static fromCpp factory for native callers.
 */
package com.jalderix.nitro.shanyan

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents a CheckboxPromptOptions.
 */
@DoNotStrip
@Keep
data class CheckboxPromptOptions(
  @DoNotStrip
  @Keep
  val title: String,
  @DoNotStrip
  @Keep
  val message: String,
  @DoNotStrip
  @Keep
  val confirmText: String,
  @DoNotStrip
  @Keep
  val cancelText: String
) {
  private companion object {
    @DoNotStrip
    @Keep
    @Suppress("unused")
    @JvmStatic
    private fun fromCpp(
      title: String,
      message: String,
      confirmText: String,
      cancelText: String
    ): CheckboxPromptOptions {
      return CheckboxPromptOptions(
        title,
        message,
        confirmText,
        cancelText
      )
    }
  }
}
