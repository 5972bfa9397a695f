/*
 * Wraps a JSON result string as an exception, inserting the constructor code under "code" when
 * absent, and exposes selected fields with the whole JSON as message.
 */
package com.jalderix.nitro.shanyan

import org.json.JSONObject
import java.io.PrintWriter

class JsonResultException(private val code: Int, private val result: String) : Exception() {
  val innerDesc: String
  val innerCode: Int
  val innerMessage: String
  private val json: JSONObject = JSONObject(result).apply {
    if (!has("code")) {
      put("code", code)
    }
  }

  /**
   * Must stay below json, since initializers run in textual order; innerCode falls back to the
   * constructor code.
   */
  init {
    innerDesc = json.optString("innerDesc")
    innerCode = json.optInt("innerCode", code)
    innerMessage = json.optString("message", "")
  }

  override val message: String
    get() = json.toString()

  override fun printStackTrace(s: PrintWriter) {
    synchronized(s) {
      s.print(localizedMessage)
    }
  }
}
