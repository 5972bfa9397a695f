// Stand-in for Nitro's core: a block of bytes shared with JavaScript, over a ByteBuffer.
package com.jalderix.nitro.core

import java.nio.ByteBuffer

class ArrayBuffer private constructor(private val buffer: ByteBuffer, val isOwner: Boolean) {
  /** The whole buffer, from 0 to its capacity, whatever its position. */
  fun toByteArray(): ByteArray {
    val view = buffer.duplicate()
    view.clear()
    return ByteArray(view.remaining()).also { view.get(it) }
  }

  companion object {
    @JvmStatic
    fun copy(other: ArrayBuffer): ArrayBuffer {
      val bytes = other.toByteArray()
      return ArrayBuffer(ByteBuffer.allocateDirect(bytes.size).put(bytes), true)
    }

    /** Wraps the buffer without copying it. */
    @JvmStatic
    fun wrap(byteBuffer: ByteBuffer): ArrayBuffer = ArrayBuffer(byteBuffer, true)
  }
}
