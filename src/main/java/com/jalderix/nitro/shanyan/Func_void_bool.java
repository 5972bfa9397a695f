/*
 * Callback taking one boolean. The Function1 bridge unboxes its argument, so it must be a non-null
 * Boolean or the cast throws.
 */
package com.jalderix.nitro.shanyan;

import androidx.annotation.Keep;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@Keep
@com.facebook.proguard.annotations.DoNotStrip
public interface Func_void_bool extends Function1<Object, Unit> {
  @Keep
  @com.facebook.proguard.annotations.DoNotStrip
  void invoke(boolean p1);

  @Override
  default Unit invoke(Object p1) { invoke((boolean) p1); return Unit.INSTANCE; }
}
