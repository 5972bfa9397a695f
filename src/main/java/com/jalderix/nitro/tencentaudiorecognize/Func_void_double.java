package com.jalderix.nitro.tencentaudiorecognize;

import androidx.annotation.Keep;

import annotations.ExposedApi;

import kotlin.jvm.functions.Function1;

/**
 * Callback receiving one double; the Function1 form receives it boxed.
 */
@Keep
@ExposedApi
public interface Func_void_double extends Function1 {
  @Keep
  @ExposedApi
  void invoke(double p1);

  @Override
  Object invoke(Object p1);
}
