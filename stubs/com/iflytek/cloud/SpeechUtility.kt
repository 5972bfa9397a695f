// Stand-in for the iFlytek speech SDK (a cloud speech service; not served here): the SDK's entry,
// made once with the app id; the other components work only after it.
package com.iflytek.cloud

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

class SpeechUtility private constructor(val appId: String?) {
  private val params = ConcurrentHashMap<String, String>()

  fun setParameter(key: String, value: String): Boolean {
    params[key] = value
    return true
  }

  fun getParameter(key: String): String? = params[key]

  companion object {
    @Volatile
    private var utility: SpeechUtility? = null

    /** params is "key=value" pairs joined by commas, such as "appid=12345678". */
    @JvmStatic
    fun createUtility(context: Context, params: String): SpeechUtility {
      val values = params.split(",").map { it.split("=", limit = 2) }.filter { it.size == 2 }.associate { it[0].trim() to it[1].trim() }
      return SpeechUtility(values["appid"]).also { utility = it }
    }

    @JvmStatic
    fun getUtility(): SpeechUtility? = utility
  }
}
