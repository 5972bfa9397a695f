/*
 * Zero-argument callback usable as a Kotlin Function0, with invokeVoid as a void entry point that
 * forwards to invoke().
 */
package com.jalderix.nitro.miaokegrpc;

import androidx.annotation.Keep;

import com.facebook.proguard.annotations.DoNotStrip;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@Keep
@DoNotStrip
public interface Func_void extends Function0<Unit> {
  @Keep
  @DoNotStrip
  default void invokeVoid() { invoke(); }

  @Override
  Unit invoke();
}
