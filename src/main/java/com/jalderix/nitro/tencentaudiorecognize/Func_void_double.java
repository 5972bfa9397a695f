/*
 * Callback taking one double; its Function1 bridge accepts only a non-null Double, so Integer or
 * null arguments throw.
 */
package com.jalderix.nitro.tencentaudiorecognize;

import androidx.annotation.Keep;

import com.facebook.proguard.annotations.DoNotStrip;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@Keep
@DoNotStrip
public interface Func_void_double extends Function1<Object, Unit> {
  @Keep
  @DoNotStrip
  void invoke(double p1);

  @Override
  default Unit invoke(Object p1) { invoke((double) p1); return Unit.INSTANCE; }
}
