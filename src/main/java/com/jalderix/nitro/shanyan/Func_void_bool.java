package com.jalderix.nitro.shanyan;

import androidx.annotation.Keep;

import kotlin.jvm.functions.Function1;

/**
 * Callback receiving one boolean; the Function1 form receives it boxed as an Object.
 */
@Keep
@annotations.ExposedApi
public interface Func_void_bool extends Function1 {
  @Keep
  @annotations.ExposedApi
  void invoke(boolean p1);

  @Override
  Object invoke(Object p1);
}
