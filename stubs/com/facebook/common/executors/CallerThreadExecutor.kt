// Stand-in for Fresco: runs subscriber callbacks on the thread that delivers the result.
package com.facebook.common.executors

import java.util.concurrent.Executor

object CallerThreadExecutor : Executor {
  @JvmStatic
  fun getInstance(): Executor = this

  override fun execute(command: Runnable) = command.run()
}
