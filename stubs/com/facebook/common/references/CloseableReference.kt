// Stand-in for Fresco: a reference to a decoded image.
package com.facebook.common.references

class CloseableReference<T>(private val value: T) {
  /**
   * Fresco's reference must be closed, and its get fails after close; here get always succeeds.
   */
  fun get(): T = value
}
