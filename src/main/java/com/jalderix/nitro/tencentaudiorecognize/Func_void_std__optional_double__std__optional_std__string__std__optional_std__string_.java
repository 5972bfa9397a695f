package com.jalderix.nitro.tencentaudiorecognize;

import functions.TernaryFunction;

import androidx.annotation.Keep;

import annotations.ExposedApi;

/**
 * Callback taking a boxed Double and two Strings; TernaryFunction adds an untyped form.
 */
@Keep
@ExposedApi
public interface Func_void_std__optional_double__std__optional_std__string__std__optional_std__string_ extends TernaryFunction {
  @Keep
  @ExposedApi
  void invoke(Double p1, String p2, String p3);

  @Override
  Object invoke(Object p1, Object p2, Object p3);
}
