package com.jalderix.nitro.shanyan;

import functions.QuaternaryFunction;

import androidx.annotation.Keep;

/**
 * Callback taking double, String, double, String in that order; QuaternaryFunction adds an untyped
 * form.
 */
@Keep
@annotations.ExposedApi
public interface Func_void_double_std__string_double_std__optional_std__string_ extends QuaternaryFunction {
  @Keep
  @annotations.ExposedApi
  void invoke(double p1, String p2, double p3, String p4);

  @Override
  Object invoke(Object p1, Object p2, Object p3, Object p4);
}
