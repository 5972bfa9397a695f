/*
 * Callback for one STRecordingEvent; the Function1 bridge casts its untyped argument, calls the
 * typed invoke and returns Unit.
 */
package com.jalderix.nitro.stkouyu;

import androidx.annotation.Keep;

import com.facebook.proguard.annotations.DoNotStrip;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@Keep
@DoNotStrip
public interface Func_void_STRecordingEvent extends Function1<Object, Unit> {
  @Keep
  @DoNotStrip
  void invoke(STRecordingEvent p1);

  @Override
  default Unit invoke(Object p1) { invoke((STRecordingEvent) p1); return Unit.INSTANCE; }
}
