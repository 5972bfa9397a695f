/*
 * Every callback carries the session id and the url of the sound. Only onEnd passes no
 * MediaPlayer, and onLoad adds an Int progress whose scale the player sets.
 */
package audioplayer

import android.media.MediaPlayer

/**
 * Hears an AudioPlayer: ready (started), progress updates, buffering, the end and errors.
 */
interface PlayerListener {
  fun onReady(sessionId: String, mp: MediaPlayer, url: String)

  fun onUpdate(sessionId: String, mp: MediaPlayer, url: String)

  fun onLoad(sessionId: String, mp: MediaPlayer, url: String, progress: Int)

  fun onEnd(sessionId: String, url: String)

  fun onError(sessionId: String, mp: MediaPlayer, url: String, error: String)
}
