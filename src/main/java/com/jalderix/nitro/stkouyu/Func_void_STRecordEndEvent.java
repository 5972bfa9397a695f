/*
 * Callback for one STRecordEndEvent; the Function1 bridge casts its untyped argument, calls the
 * typed invoke and returns Unit.
 */
package com.jalderix.nitro.stkouyu;

import androidx.annotation.Keep;

import com.facebook.proguard.annotations.DoNotStrip;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@Keep
@DoNotStrip
public interface Func_void_STRecordEndEvent extends Function1<Object, Unit> {
  @Keep
  @DoNotStrip
  void invoke(STRecordEndEvent p1);

  @Override
  default Unit invoke(Object p1) { invoke((STRecordEndEvent) p1); return Unit.INSTANCE; }
}
