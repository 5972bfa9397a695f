package com.jalderix.nitro.shanyan;

import androidx.annotation.Keep;

import kotlin.jvm.functions.Function1;

/**
 * Callback receiving one String; invoke(Object) is the untyped Function1 form.
 */
@Keep
@annotations.ExposedApi
public interface Func_void_std__string extends Function1 {
  @Keep
  @annotations.ExposedApi
  void invoke(String p1);

  @Override
  Object invoke(Object p1);
}
