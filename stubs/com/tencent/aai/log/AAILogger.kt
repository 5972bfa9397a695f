// Stand-in for the Tencent AAI speech SDK: its log.
package com.tencent.aai.log

import android.util.Log

object AAILogger {
  @JvmStatic
  fun e(tag: String, message: String) {
    Log.e(tag, message)
  }
}
