package com.jalderix.nitro.tencentaudiorecognize;

import types.UnitValue;

import androidx.annotation.Keep;

import com.facebook.jni.HybridData;

import dalvik.annotation.optimization.FastNative;

import annotations.ExposedApi;

@Keep
@ExposedApi
public final class Func_void_double_cxx implements Func_void_double {
  /**
   * FastNative call, so the native side must not block.
   */
  @FastNative
  private final native void invoke_cxx(double p1);

  @Keep
  @ExposedApi
  private final HybridData mHybridData;

  @Keep
  @ExposedApi
  private Func_void_double_cxx(HybridData mHybridData) {
    this.mHybridData = mHybridData;
  }

  @Override
  @Keep
  @ExposedApi
  public void invoke(double p1) {
    invoke_cxx(p1);
  }

  @Override
  public Object invoke(Object p1) {
    // Any Number is accepted, so an Integer 2 becomes 2.0; null throws NullPointerException.
    invoke(((Number) p1).doubleValue());
    return UnitValue.INSTANCE;
  }
}
