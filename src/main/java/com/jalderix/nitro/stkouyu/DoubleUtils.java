/*
 * Tests doubles against 0.0: -0.0 gives false, NaN gives true.
 */
package com.jalderix.nitro.stkouyu;

public abstract class DoubleUtils {
  private static final boolean isNonZeroValue(double value) {
    return value != 0.0D;
  }

  public static final boolean isNonZero(double value) {
    return isNonZeroValue(value);
  }
}
