/*
 * Callback receiving one OtherActionType value; the Function1 bridge casts the untyped argument,
 * calls the typed invoke and returns Unit.
 */
package com.jalderix.nitro.shanyan;

import androidx.annotation.Keep;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@Keep
@com.facebook.proguard.annotations.DoNotStrip
public interface Func_void_OtherActionType extends Function1<Object, Unit> {
  @Keep
  @com.facebook.proguard.annotations.DoNotStrip
  void invoke(OtherActionType p1);

  @Override
  default Unit invoke(Object p1) { invoke((OtherActionType) p1); return Unit.INSTANCE; }
}
