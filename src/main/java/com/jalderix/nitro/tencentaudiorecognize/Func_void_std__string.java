/*
 * Callback taking one String; the Function1 bridge casts its argument to String, letting null
 * through, and returns Unit.
 */
package com.jalderix.nitro.tencentaudiorecognize;

import androidx.annotation.Keep;

import com.facebook.proguard.annotations.DoNotStrip;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@Keep
@DoNotStrip
public interface Func_void_std__string extends Function1<Object, Unit> {
  @Keep
  @DoNotStrip
  void invoke(String p1);

  @Override
  default Unit invoke(Object p1) { invoke((String) p1); return Unit.INSTANCE; }
}
