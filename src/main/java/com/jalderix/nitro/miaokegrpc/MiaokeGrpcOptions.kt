package com.jalderix.nitro.miaokegrpc

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

@Keep
@ExposedApi
data class MiaokeGrpcOptions(
  @Keep @ExposedApi val method: HttpMethod?,
  @Keep @ExposedApi val headers: Map<String, String>?,
  @Keep @ExposedApi val body: Variant_String_FileBody?,
  @Keep @ExposedApi val timeout: Double?,
  @Keep @ExposedApi val readTimeout: Double?,
  @Keep @ExposedApi val writeTimeout: Double?,
  @Keep @ExposedApi val pollingInterval: Double?,
  @Keep @ExposedApi val withCredentials: Boolean?
)
 {
  companion object {
    @Keep
    @ExposedApi
    @JvmStatic
    private fun fromCpp(
      method: HttpMethod?,
      headers: Map<String, String>?,
      body: Variant_String_FileBody?,
      timeout: Double?,
      readTimeout: Double?,
      writeTimeout: Double?,
      pollingInterval: Double?,
      withCredentials: Boolean?
    ): MiaokeGrpcOptions {
      return MiaokeGrpcOptions(method, headers, body, timeout, readTimeout, writeTimeout, pollingInterval, withCredentials)
    }
  }
}
