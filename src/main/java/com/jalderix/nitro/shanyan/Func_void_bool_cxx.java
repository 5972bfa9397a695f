package com.jalderix.nitro.shanyan;

import types.UnitValue;

import androidx.annotation.Keep;

import com.facebook.jni.HybridData;

import dalvik.annotation.optimization.FastNative;

@Keep
@annotations.ExposedApi
public final class Func_void_bool_cxx implements Func_void_bool {
  /**
   * FastNative call, so the native side must not block.
   */
  @FastNative
  private final native void invoke_cxx(boolean p1);

  @Keep
  @annotations.ExposedApi
  private final HybridData mHybridData;

  @Keep
  @annotations.ExposedApi
  private Func_void_bool_cxx(HybridData mHybridData) {
    this.mHybridData = mHybridData;
  }

  @Override
  @Keep
  @annotations.ExposedApi
  public void invoke(boolean p1) {
    invoke_cxx(p1);
  }

  @Override
  public Object invoke(Object p1) {
    // Unboxing cast: null throws NullPointerException and a non-Boolean throws ClassCastException,
    // both before native code runs.
    invoke((boolean)p1);
    return UnitValue.INSTANCE;
  }
}
