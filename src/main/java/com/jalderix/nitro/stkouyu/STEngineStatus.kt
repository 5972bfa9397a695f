/*
 * Engine states, each paired with a fixed integer value, from IDLE at 1 to PAUSED at 4.
 */
package com.jalderix.nitro.stkouyu

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
enum class STEngineStatus(@Keep @DoNotStrip val value: Int) {
  IDLE(1),
  RECORDING(2),
  STOP(3),
  PAUSED(4);

  companion object
}
