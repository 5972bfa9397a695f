/*
 * Divides by 1000.0, keeping fractions: 1500 ms gives 1.5 seconds.
 */
package com.jalderix.nitro.miaoke.audioplayer

/**
 * Player times are in milliseconds; JS gets seconds.
 */
object TimeConversion {
  fun toSeconds(milliseconds: Long): Double = milliseconds / 1000.0
}
