// Stand-in for the Tencent AAI speech SDK: an error found on the device.
package com.tencent.aai.exception

class ClientException(val code: Int, message: String) : Exception(message) {
  constructor(type: ClientExceptionType) : this(type.code, type.message)
}
