/*
 * Turns one recording session's engine callbacks into typed events tagged with the session id,
 * then fans each event out to every listener currently stored in the matching map on the owning
 * StKouyu. Listeners are stored as Any, so each is cast back to its function type before it is
 * invoked.
 */
package com.jalderix.nitro.stkouyu

import android.util.Log

import com.stkouyu.listener.OnRecorderListener

internal class RecordListenerImpl(private val sessionId: String, private val kouyu: StKouyu) : OnRecorderListener {
  override fun onPause() {
    Log.d("VelmeVelModule", "Recording paused, sessionId: $sessionId")
    val event = STPauseEvent(sessionId)
    kouyu.pauseListeners.values.forEach { listener -> (listener as ((STPauseEvent) -> Unit)).invoke(event) }
  }

  override fun onRecordEnd() {
    val event = STRecordEndEvent(sessionId)
    kouyu.recordEndListeners.values.forEach { listener -> (listener as ((STRecordEndEvent) -> Unit)).invoke(event) }
  }

  override fun onRecording(vadStatus: Int, soundIntensity: Int) {
    // The integer VAD status and sound intensity are widened to Double for the event type; for
    // example, a soundIntensity of 42 arrives as 42.0.
    val event = STRecordingEvent(vadStatus.toDouble(), soundIntensity.toDouble(), sessionId)
    kouyu.recordingListeners.values.forEach { listener -> (listener as ((STRecordingEvent) -> Unit)).invoke(event) }
  }

  override fun onScore(result: String) {
    val event = STScoreEvent(result, sessionId)
    kouyu.scoreListeners.values.forEach { listener -> (listener as ((STScoreEvent) -> Unit)).invoke(event) }
  }

  override fun onStart() {
    Log.d("VelmeVelModule", "Recording started, sessionId: $sessionId")
    val event = STStartEvent(sessionId)
    kouyu.startListeners.values.forEach { listener -> (listener as ((STStartEvent) -> Unit)).invoke(event) }
  }

  override fun onStartRecordFail(msg: String) {
    Log.e("VelmeVelModule", "Recording start failed: $msg, sessionId: $sessionId")
    val event = STStartFailedEvent(msg, sessionId)
    kouyu.startFailedListeners.values.forEach { listener -> (listener as ((STStartFailedEvent) -> Unit)).invoke(event) }
  }

  override fun onTick(elapsedMillis: Long, progress: Double) {
    // Elapsed time stays in milliseconds and is only converted to Double, so 1500 ms arrives as
    // 1500.0.
    val event = STTickEvent(elapsedMillis.toDouble(), progress, sessionId)
    kouyu.tickListeners.values.forEach { listener -> (listener as ((STTickEvent) -> Unit)).invoke(event) }
  }
}
