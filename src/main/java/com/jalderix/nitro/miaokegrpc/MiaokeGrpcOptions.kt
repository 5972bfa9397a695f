/*
 * Carries request settings: HTTP method, headers, a body that is either a string or a file, three
 * timeouts, a polling interval and a credentials flag, any of which may be null.
 */
package com.jalderix.nitro.miaokegrpc

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
data class MiaokeGrpcOptions(
  @Keep @DoNotStrip val method: HttpMethod?,
  @Keep @DoNotStrip val headers: Map<String, String>?,
  @Keep @DoNotStrip val body: Variant_String_FileBody?,
  @Keep @DoNotStrip val timeout: Double?,
  @Keep @DoNotStrip val readTimeout: Double?,
  @Keep @DoNotStrip val writeTimeout: Double?,
  @Keep @DoNotStrip val pollingInterval: Double?,
  @Keep @DoNotStrip val withCredentials: Boolean?
)
 {
  companion object {
    /**
     * Static factory that passes its arguments straight to the constructor in the same order.
     */
    @Keep
    @DoNotStrip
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
