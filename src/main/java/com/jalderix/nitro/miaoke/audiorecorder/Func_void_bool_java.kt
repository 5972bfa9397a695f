package com.jalderix.nitro.miaoke.audiorecorder

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * 将 Kotlin/Java 函数包装为 [Func_void_bool]。
 * 此类帮助在 C++ 和 Java/Kotlin 之间委托函数调用。
 */
@DoNotStrip
@Keep
class Func_void_bool_java(private val function: (Boolean) -> (Unit)): Func_void_bool {
  /**
   * Kept under this name so native code can call it through JNI.
   */
  @DoNotStrip
  @Keep
  override fun invoke(value: Boolean) {
    return this.function(value)
  }
}
