package com.jalderix.nitro.stkouyu;

import androidx.annotation.Keep;

import annotations.ExposedApi;

import kotlin.jvm.functions.Function1;

/**
 * Called with a pause event; invoke(Object) is the untyped Function1 form.
 */
@Keep
@ExposedApi
public interface Func_void_STPauseEvent extends Function1 {
  @Keep
  @ExposedApi
  void invoke(STPauseEvent p1);

  @Override
  Object invoke(Object p1);
}
