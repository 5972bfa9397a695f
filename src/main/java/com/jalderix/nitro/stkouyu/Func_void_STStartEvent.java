/*
 * Callback for one STStartEvent; the Function1 bridge casts the untyped argument to STStartEvent,
 * calls the typed invoke, returns Unit.
 */
package com.jalderix.nitro.stkouyu;

import androidx.annotation.Keep;

import com.facebook.proguard.annotations.DoNotStrip;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@Keep
@DoNotStrip
public interface Func_void_STStartEvent extends Function1<Object, Unit> {
  @Keep
  @DoNotStrip
  void invoke(STStartEvent p1);

  @Override
  default Unit invoke(Object p1) { invoke((STStartEvent) p1); return Unit.INSTANCE; }
}
