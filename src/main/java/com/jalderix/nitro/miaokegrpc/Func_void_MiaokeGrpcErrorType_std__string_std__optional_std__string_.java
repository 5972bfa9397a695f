package com.jalderix.nitro.miaokegrpc;

import functions.TernaryFunction;

import androidx.annotation.Keep;

import annotations.ExposedApi;

/**
 * Error callback taking an error type, a message and details, in that order.
 */
@Keep
@ExposedApi
public interface Func_void_MiaokeGrpcErrorType_std__string_std__optional_std__string_ extends TernaryFunction {
  @Keep
  @ExposedApi
  void invoke(MiaokeGrpcErrorType errorType, String message, String details);

  /**
   * Generic form from TernaryFunction, taking the same three arguments as Object in the same
   * order.
   */
  @Override
  Object invoke(Object errorType, Object message, Object details);
}
