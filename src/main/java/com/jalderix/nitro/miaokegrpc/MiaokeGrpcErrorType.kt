package com.jalderix.nitro.miaokegrpc

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip as ExposedApi

@Keep
@ExposedApi
enum class MiaokeGrpcErrorType(@Keep @ExposedApi val value: Int) {
  TIMEOUT(0),
  EXCEPTION(1),
  NETWORK(2),
  SERVER(3);

  companion object
}
