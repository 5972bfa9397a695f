package com.jalderix.nitro.tencentaudiorecognize;

import androidx.annotation.Keep;

import annotations.ExposedApi;

import kotlin.jvm.functions.Function2;

/**
 * Callback receiving a double and a String; invoke(Object, Object) is the Function2 form.
 */
@Keep
@ExposedApi
public interface Func_void_double_std__optional_std__string_ extends Function2 {
  @Keep
  @ExposedApi
  void invoke(double p1, String p2);

  @Override
  Object invoke(Object p1, Object p2);
}
