/*
 * Callback taking a Double and two Strings, each of which may be null since none is a primitive.
 * The Function3 bridge casts each argument and returns Unit.
 */
package com.jalderix.nitro.tencentaudiorecognize;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import androidx.annotation.Keep;

import com.facebook.proguard.annotations.DoNotStrip;

@Keep
@DoNotStrip
public interface Func_void_std__optional_double__std__optional_std__string__std__optional_std__string_ extends Function3<Object, Object, Object, Unit> {
  @Keep
  @DoNotStrip
  void invoke(Double p1, String p2, String p3);

  @Override
  default Unit invoke(Object p1, Object p2, Object p3) { invoke((Double) p1, (String) p2, (String) p3); return Unit.INSTANCE; }
}
