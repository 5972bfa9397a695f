package com.jalderix.nitro.tencentaudiorecognize;

import types.UnitValue;

import androidx.annotation.Keep;

import com.facebook.jni.HybridData;

import dalvik.annotation.optimization.FastNative;

import annotations.ExposedApi;

@Keep
@ExposedApi
public final class Func_void_std__optional_std__string__cxx implements Func_void_std__optional_std__string_ {
  /**
   * FastNative call, so the native side must not block.
   */
  @FastNative
  private final native void invoke_cxx(String p1);

  @Keep
  @ExposedApi
  private final HybridData mHybridData;

  @Keep
  @ExposedApi
  private Func_void_std__optional_std__string__cxx(HybridData mHybridData) {
    this.mHybridData = mHybridData;
  }

  @Override
  @Keep
  @ExposedApi
  public void invoke(String p1) {
    invoke_cxx(p1);
  }

  @Override
  public Object invoke(Object p1) {
    // A null argument passes through the cast unchanged; any non-String throws ClassCastException.
    invoke((String)((String) p1));
    return UnitValue.INSTANCE;
  }
}
