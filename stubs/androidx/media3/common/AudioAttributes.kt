// Stand-in for media3's AudioAttributes: what the played audio is and what it is for.
package androidx.media3.common

class AudioAttributes private constructor(val contentType: Int, val usage: Int) {
  class Builder {
    private var contentType = 0
    private var usage = 1

    fun setContentType(contentType: Int): Builder = apply { this.contentType = contentType }

    fun setUsage(usage: Int): Builder = apply { this.usage = usage }

    fun build() = AudioAttributes(contentType, usage)
  }
}
