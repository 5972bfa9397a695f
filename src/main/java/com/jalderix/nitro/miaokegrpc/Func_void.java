package com.jalderix.nitro.miaokegrpc;

import androidx.annotation.Keep;

import annotations.ExposedApi;

import functions.NullaryFunction;

/**
 * Callback with no arguments; invokeVoid is the typed call, invoke the generic one.
 */
@Keep
@ExposedApi
public interface Func_void extends NullaryFunction {
  @Keep
  @ExposedApi
  void invokeVoid();

  @Override
  Object invoke();
}
