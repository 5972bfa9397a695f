/*
 * Three-argument callback taking an error type and two strings. Kotlin callers go through the
 * untyped Function3 invoke, which casts each argument, calls the typed invoke and returns Unit.
 */
package com.jalderix.nitro.miaokegrpc;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import androidx.annotation.Keep;

import com.facebook.proguard.annotations.DoNotStrip;

@Keep
@DoNotStrip
public interface Func_void_MiaokeGrpcErrorType_std__string_std__optional_std__string_ extends Function3<Object, Object, Object, Unit> {
  @Keep
  @DoNotStrip
  void invoke(MiaokeGrpcErrorType errorType, String message, String details);

  @Override
  default Unit invoke(Object errorType, Object message, Object details) { invoke((MiaokeGrpcErrorType) errorType, (String) message, (String) details); return Unit.INSTANCE; }
}
