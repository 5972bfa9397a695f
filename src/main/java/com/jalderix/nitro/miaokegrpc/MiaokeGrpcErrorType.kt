/*
 * Lists four error kinds, each with a fixed integer value from 0 to 3.
 */
package com.jalderix.nitro.miaokegrpc

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
enum class MiaokeGrpcErrorType(@Keep @DoNotStrip val value: Int) {
  TIMEOUT(0),
  EXCEPTION(1),
  NETWORK(2),
  SERVER(3);

  companion object
}
