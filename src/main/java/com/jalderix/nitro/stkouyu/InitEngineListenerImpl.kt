/*
 * Bridges the engine's init callbacks to a suspended coroutine: failure logs and resumes it with
 * an Error carrying the reason, success resumes it with Unit, and the start callback only logs.
 */
package com.jalderix.nitro.stkouyu

import android.util.Log

import com.stkouyu.listener.OnInitEngineListener

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class InitEngineListenerImpl(private val continuation: Continuation<Unit>) :
  OnInitEngineListener {
  override fun onInitEngineFailed(reason: String) {
    Log.e("VelmeVelModule", "Engine initialization failed: $reason")
    continuation.resumeWithException(Error(reason))
  }

  override fun onInitEngineSuccess() {
    Log.d("VelmeVelModule", "Engine initialization succeeded")
    continuation.resume(Unit)
  }

  override fun onStartInitEngine() {
    Log.d("VelmeVelModule", "Engine initialization started")
  }
}
