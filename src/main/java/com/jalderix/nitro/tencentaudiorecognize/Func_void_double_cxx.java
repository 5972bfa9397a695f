/*
 * Native-backed Func_void_double: both invoke overloads end in invoke_cxx, which runs against the
 * peer held in mHybridData.
 */
package com.jalderix.nitro.tencentaudiorecognize;

import kotlin.Unit;

import androidx.annotation.Keep;

import com.facebook.jni.HybridData;

import dalvik.annotation.optimization.FastNative;

import com.facebook.proguard.annotations.DoNotStrip;

@Keep
@DoNotStrip
public final class Func_void_double_cxx implements Func_void_double {
  @FastNative
  private final native void invoke_cxx(double p1);

  @Keep
  @DoNotStrip
  private final HybridData mHybridData;

  /**
   * Private, with no caller in this class, so only JNI or reflection can create instances.
   */
  @Keep
  @DoNotStrip
  private Func_void_double_cxx(HybridData mHybridData) {
    this.mHybridData = mHybridData;
  }

  @Override
  @Keep
  @DoNotStrip
  public void invoke(double p1) {
    invoke_cxx(p1);
  }

  @Override
  public Unit invoke(Object p1) {
    // Accepts any Number, so a Long 5 becomes 5.0; null throws NullPointerException.
    invoke(((Number) p1).doubleValue());
    return Unit.INSTANCE;
  }
}
