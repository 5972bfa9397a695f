package com.jalderix.nitro.stkouyu;

import androidx.annotation.Keep;

import annotations.ExposedApi;

import kotlin.jvm.functions.Function1;

/**
 * Called with a start-failed event; invoke(Object) is the untyped Function1 form.
 */
@Keep
@ExposedApi
public interface Func_void_STStartFailedEvent extends Function1 {
  @Keep
  @ExposedApi
  void invoke(STStartFailedEvent p1);

  @Override
  Object invoke(Object p1);
}
