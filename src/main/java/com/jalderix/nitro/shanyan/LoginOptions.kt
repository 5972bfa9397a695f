/*
 * Holds optional login-screen settings, each one nullable so that any can be left unset, built
 * either in Kotlin or through the static fromCpp factory.
 */
package com.jalderix.nitro.shanyan

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents a LoginOptions.
 */
@DoNotStrip
@Keep
data class LoginOptions(
  @DoNotStrip
  @Keep
  val title: String?,
  @DoNotStrip
  @Keep
  val subtitle: String?,
  @DoNotStrip
  @Keep
  val disableBack: Boolean?,
  @DoNotStrip
  @Keep
  val themeColor: String?,
  @DoNotStrip
  @Keep
  val third: Array<String>?,
  @DoNotStrip
  @Keep
  val privacyLinks: Array<PrivacyLink>?
) {
  private companion object {
    @DoNotStrip
    @Keep
    @Suppress("unused")
    @JvmStatic
    private fun fromCpp(
      title: String?,
      subtitle: String?,
      disableBack: Boolean?,
      themeColor: String?,
      third: Array<String>?,
      privacyLinks: Array<PrivacyLink>?
    ): LoginOptions {
      // The arrays are passed on by reference, and since a data class compares arrays by identity,
      // two LoginOptions with equal array contents are not equal.
      return LoginOptions(
        title,
        subtitle,
        disableBack,
        themeColor,
        third,
        privacyLinks
      )
    }
  }
}
