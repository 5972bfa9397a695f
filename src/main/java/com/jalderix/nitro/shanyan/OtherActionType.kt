package com.jalderix.nitro.shanyan

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents an instance of `OtherActionType`, backed by a C++ enum.
 */
@DoNotStrip
@Keep
enum class OtherActionType(@DoNotStrip @Keep val value: Int) {
  /**
   * value is the integer that matches the C++ enum, so keep these numbers stable.
   */
  OTHERPHONE(0),
  WXLOGIN(1),
  APPLELOGIN(2);
  companion object
}
