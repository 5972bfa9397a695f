package com.jalderix.nitro.stkouyu;

public abstract class DoubleUtils {
  private static final boolean isNonZeroValue(double $this$isNonZeroValue) {
    return $this$isNonZeroValue != 0.0D;
  }

  /**
   * Returns true for NaN, and false for both 0.0 and -0.0, because -0.0 == 0.0.
   */
  public static final boolean isNonZero(double $this$isNonZero) {
    return isNonZeroValue($this$isNonZero);
  }
}
