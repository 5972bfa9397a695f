// Stand-in for the Alibaba NUI speech SDK: prepares the SDK's workspace in the app's files. The
// cloud recognizer needs no local model, so the workspace is an empty folder.
package com.alibaba.idst.nui

import android.content.Context
import java.io.File

object CommonUtils {
  @JvmStatic
  fun getModelPath(context: Context): String = File(context.filesDir, "nui").absolutePath

  @JvmStatic
  fun copyAssetsData(context: Context): Boolean {
    // Only makes the folder; the SDK copies its bundled resources into it.
    val workspace = File(getModelPath(context))
    return workspace.isDirectory || workspace.mkdirs()
  }
}
