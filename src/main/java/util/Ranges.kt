package util

/**
 * Bounds for numeric values.
 */
object Ranges {
  /** value, or minimum when value is below it. */
  fun atLeast(value: Double, minimum: Double): Double = if (value < minimum) minimum else value
}
