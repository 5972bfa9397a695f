// Stand-in for the Chivox aiengine SDK: the engine's recorder, which tells its listener when it
// starts and stops.
package aiengine

class Recorder private constructor() {
  interface Listener {
    fun onRecordStart()

    fun onRecordStop()
  }

  private var listener: Listener? = null

  fun setListener(listener: Listener) {
    this.listener = listener
  }

  companion object {
    private val instance = Recorder()

    @JvmStatic
    fun getInstance(): Recorder = instance
  }
}
