/*
 * Callback taking a double and a String. Its Function2 bridge casts p1 with (double), so only a
 * non-null Double is accepted there.
 */
package com.jalderix.nitro.tencentaudiorecognize;

import androidx.annotation.Keep;

import com.facebook.proguard.annotations.DoNotStrip;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@Keep
@DoNotStrip
public interface Func_void_double_std__optional_std__string_ extends Function2<Object, Object, Unit> {
  @Keep
  @DoNotStrip
  void invoke(double p1, String p2);

  @Override
  default Unit invoke(Object p1, Object p2) { invoke((double) p1, (String) p2); return Unit.INSTANCE; }
}
