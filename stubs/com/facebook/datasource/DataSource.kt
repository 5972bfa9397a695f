// Stand-in for Fresco: the outcome of a fetch, handed to its subscriber once it is there.
package com.facebook.datasource

import java.util.concurrent.Executor

class DataSource<T> {
  var result: T? = null
    private set
  var failureCause: Throwable? = null
    private set
  private var finished = false
  private var subscriber: Pair<DataSubscriber<T>, Executor>? = null

  fun subscribe(subscriber: DataSubscriber<T>, executor: Executor) {
    val done = synchronized(this) {
      // Each subscribe replaces the one subscriber kept, whereas Fresco's data sources notify
      // every subscriber.
      this.subscriber = subscriber to executor
      finished
    }
    if (done) notify(subscriber, executor)
  }

  fun setResult(value: T) = finish { result = value }

  fun setFailure(cause: Throwable) = finish { failureCause = cause }

  private fun finish(outcome: () -> Unit) {
    val waiting = synchronized(this) {
      outcome()
      finished = true
      subscriber
    }
    waiting?.let { (subscriber, executor) -> notify(subscriber, executor) }
  }

  private fun notify(subscriber: DataSubscriber<T>, executor: Executor) = executor.execute {
    if (failureCause == null) subscriber.onNewResult(this) else subscriber.onFailure(this)
  }
}

interface DataSubscriber<T> {
  fun onNewResult(dataSource: DataSource<T>)

  fun onFailure(dataSource: DataSource<T>)
}
