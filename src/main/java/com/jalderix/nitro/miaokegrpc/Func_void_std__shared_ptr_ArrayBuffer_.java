/*
 * One-argument callback receiving an ArrayBuffer. The untyped Function1 invoke casts its argument
 * to ArrayBuffer, so any other type throws ClassCastException, then returns Unit.
 */
package com.jalderix.nitro.miaokegrpc;

import androidx.annotation.Keep;

import com.jalderix.nitro.core.ArrayBuffer;

import com.facebook.proguard.annotations.DoNotStrip;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@Keep
@DoNotStrip
public interface Func_void_std__shared_ptr_ArrayBuffer_ extends Function1<Object, Unit> {
  @Keep
  @DoNotStrip
  void invoke(ArrayBuffer p1);

  @Override
  default Unit invoke(Object p1) { invoke((ArrayBuffer) p1); return Unit.INSTANCE; }
}
