/*
 * Four-argument callback taking double, String, double, String. The Function4 bridge casts each
 * Object to its declared type, so p1 and p3 must be non-null Double values.
 */
package com.jalderix.nitro.shanyan;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

import androidx.annotation.Keep;

@Keep
@com.facebook.proguard.annotations.DoNotStrip
public interface Func_void_double_std__string_double_std__optional_std__string_ extends Function4<Object, Object, Object, Object, Unit> {
  @Keep
  @com.facebook.proguard.annotations.DoNotStrip
  void invoke(double p1, String p2, double p3, String p4);

  @Override
  default Unit invoke(Object p1, Object p2, Object p3, Object p4) { invoke((double) p1, (String) p2, (double) p3, (String) p4); return Unit.INSTANCE; }
}
