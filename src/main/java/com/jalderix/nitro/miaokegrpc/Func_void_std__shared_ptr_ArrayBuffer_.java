package com.jalderix.nitro.miaokegrpc;

import androidx.annotation.Keep;

import com.jalderix.nitro.core.ArrayBuffer;

import annotations.ExposedApi;

import kotlin.jvm.functions.Function1;

/**
 * Callback receiving one ArrayBuffer; invoke(Object) is the untyped Function1 form.
 */
@Keep
@ExposedApi
public interface Func_void_std__shared_ptr_ArrayBuffer_ extends Function1 {
  @Keep
  @ExposedApi
  void invoke(ArrayBuffer p1);

  @Override
  Object invoke(Object p1);
}
