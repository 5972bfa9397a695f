// Stand-in for the Chivox aiengine SDK: how an engine records its input.
package aiengine

import java.io.File

class AudioInput {
  class Settings {
    var sampleBytes = 2
    var sampleRate = 16000
    var outputFile: File? = null
  }

  class Options {
    val settings = Settings()
  }
}
