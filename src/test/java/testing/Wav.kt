/*
 * Builds a canonical 44-byte PCM WAV header followed by zeroed samples, the layout that Speaker
 * and the player read back.
 */
package testing

import java.nio.ByteBuffer
import java.nio.ByteOrder

/** A 16 kHz 16-bit mono PCM WAV of this many milliseconds of silence. */
fun wav(milliseconds: Int): ByteArray {
  // 32 bytes per millisecond is 16000 samples × 2 bytes ÷ 1000, so wav(500) holds 16000 data bytes
  // after the header.
  val dataBytes = milliseconds * 32
  return ByteBuffer.allocate(44 + dataBytes).order(ByteOrder.LITTLE_ENDIAN)
    .put("RIFF".toByteArray()).putInt(36 + dataBytes).put("WAVEfmt ".toByteArray()).putInt(16)
    .putShort(1).putShort(1).putInt(16000).putInt(32000).putShort(2).putShort(16)
    .put("data".toByteArray()).putInt(dataBytes).array()
}
