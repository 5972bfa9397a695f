// Stand-in for Nitro's core: a promise that a hybrid object hands to JavaScript. The first resolve or
// reject settles it; listeners added before or after that get the outcome.
package com.jalderix.nitro.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class Promise<T> {
  private var outcome: Result<T>? = null
  private val listeners = mutableListOf<(Result<T>) -> Unit>()

  fun resolve(result: T) = settle(Result.success(result))

  fun reject(error: Throwable) = settle(Result.failure(error))

  fun then(listener: (T) -> Unit): Promise<T> = listen { it.onSuccess(listener) }

  fun catch(listener: (Throwable) -> Unit): Promise<T> = listen { it.onFailure(listener) }

  private fun listen(listener: (Result<T>) -> Unit): Promise<T> {
    val settled = synchronized(this) {
      if (outcome == null) listeners.add(listener)
      outcome
    }
    settled?.let(listener)
    return this
  }

  private fun settle(result: Result<T>) {
    val waiting = synchronized(this) {
      if (outcome != null) return
      outcome = result
      listeners.toList().also { listeners.clear() }
    }
    waiting.forEach { it(result) }
  }

  companion object {
    private val defaultScope = CoroutineScope(Dispatchers.Default)

    fun <T> async(scope: CoroutineScope = defaultScope, run: suspend () -> T): Promise<T> {
      val promise = Promise<T>()
      scope.launch {
        try {
          promise.resolve(run())
        } catch (e: Throwable) {
          promise.reject(e)
        }
      }
      return promise
    }

    fun <T> resolved(result: T): Promise<T> = Promise<T>().apply { resolve(result) }

    fun <T> rejected(error: Throwable): Promise<T> = Promise<T>().apply { reject(error) }
  }
}

fun Promise.Companion.resolved(): Promise<Unit> = resolved(Unit)
