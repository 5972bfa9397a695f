// Stand-in for the Tencent AAI speech SDK: an error the recognition service answered.
package com.tencent.aai.exception

class ServerException(val code: Int, override val message: String) : Exception(message) {
  override fun toString(): String = "ServerException code=$code, message=$message"
}
