/*
 * Holds four stream callbacks: open, each received message as an ArrayBuffer, an error with a
 * type, a message and an optional gRPC code, and close. The secondary constructor wraps plain
 * Kotlin lambdas into the callback types, while fromCpp builds the observer from callbacks that
 * are already wrapped.
 */
package com.jalderix.nitro.miaokegrpc

import androidx.annotation.Keep
import com.jalderix.nitro.core.ArrayBuffer
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
data class MiaokeGrpcObserver(
  @Keep @DoNotStrip val onOpen: Func_void,
  @Keep @DoNotStrip val onMessage: Func_void_std__shared_ptr_ArrayBuffer_,
  @Keep @DoNotStrip val onError: Func_void_MiaokeGrpcErrorType_std__string_std__optional_std__string_,
  @Keep @DoNotStrip val onClose: Func_void
)
 {
  constructor(
    onOpen: (() -> Unit),
    onMessage: (message: ArrayBuffer) -> Unit,
    onError: ((type: MiaokeGrpcErrorType, message: String, grpcCode: String?) -> Unit),
    onClose: (() -> Unit)
  ): this(
    Func_void_java(onOpen),
    Func_void_std__shared_ptr_ArrayBuffer__java(onMessage),
    Func_void_MiaokeGrpcErrorType_std__string_std__optional_std__string__java(onError),
    Func_void_java(onClose)
  )

  companion object {
    // Private, so no Kotlin outside the class calls it; the annotations keep it from being
    // stripped, and @JvmStatic makes it static.
    @Keep
    @DoNotStrip
    @JvmStatic
    private fun fromCpp(
      onOpen: Func_void,
      onMessage: Func_void_std__shared_ptr_ArrayBuffer_,
      onError: Func_void_MiaokeGrpcErrorType_std__string_std__optional_std__string_,
      onClose: Func_void
    ): MiaokeGrpcObserver {
      return MiaokeGrpcObserver(onOpen, onMessage, onError, onClose)
    }
  }
}
