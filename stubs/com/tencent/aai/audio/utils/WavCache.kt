// Stand-in for the Tencent AAI speech SDK: saves recorded PCM samples to a file and turns the file
// into a WAV file beside it.
package com.tencent.aai.audio.utils

import java.io.BufferedOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile

object WavCache {
  @JvmStatic
  fun creatPmcFileByPath(dir: String?, name: String?): DataOutputStream {
    File(dir!!).mkdirs()
    return DataOutputStream(BufferedOutputStream(FileOutputStream(File(dir, name!!))))
  }

  /** Writes the samples little-endian, as PCM files are. */
  @JvmStatic
  fun savePcmData(output: DataOutputStream?, samples: ShortArray?, length: Int) {
    if (output == null || samples == null) return
    try {
      for (i in 0 until length) output.writeShort(java.lang.Short.reverseBytes(samples[i]).toInt())
    } catch (e: IOException) {
      // The stream was closed: the recording has ended.
    }
  }

  @JvmStatic
  fun closeDataOutputStream(output: DataOutputStream?) {
    output?.close()
  }

  @JvmStatic
  fun makePCMFileToWAVFile(dir: String?, name: String?) = makePCMFileToWAVFile(dir, name, 1, 16000)

  /** Writes dir/name with .wav for .pcm: a WAV header for 16-bit samples, then the PCM data. */
  @JvmStatic
  fun makePCMFileToWAVFile(dir: String?, name: String?, channels: Int, sampleRate: Int) {
    val pcm = File(dir, name!!).readBytes()
    RandomAccessFile(File(dir, name.replace(".pcm", ".wav")), "rw").use { out ->
      out.setLength(0)
      out.write("RIFF".toByteArray())
      out.writeInt(Integer.reverseBytes(36 + pcm.size))
      out.write("WAVEfmt ".toByteArray())
      out.writeInt(Integer.reverseBytes(16))
      out.writeShort(java.lang.Short.reverseBytes(1).toInt())
      out.writeShort(java.lang.Short.reverseBytes(channels.toShort()).toInt())
      out.writeInt(Integer.reverseBytes(sampleRate))
      out.writeInt(Integer.reverseBytes(sampleRate * channels * 2))
      out.writeShort(java.lang.Short.reverseBytes((channels * 2).toShort()).toInt())
      out.writeShort(java.lang.Short.reverseBytes(16).toInt())
      out.write("data".toByteArray())
      out.writeInt(Integer.reverseBytes(pcm.size))
      out.write(pcm)
    }
  }
}
