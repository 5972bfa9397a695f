/*
 * Native-backed version of the double-and-String callback: both invoke overloads reach invoke_cxx,
 * which runs against the peer in mHybridData.
 */
package com.jalderix.nitro.shanyan;

import kotlin.Unit;

import androidx.annotation.Keep;

import com.facebook.jni.HybridData;

import dalvik.annotation.optimization.FastNative;

@Keep
@com.facebook.proguard.annotations.DoNotStrip
public final class Func_void_double_std__optional_std__string__cxx implements Func_void_double_std__optional_std__string_ {
  @FastNative
  private final native void invoke_cxx(double p1, String p2);

  @Keep
  @com.facebook.proguard.annotations.DoNotStrip
  private final HybridData mHybridData;

  @Keep
  @com.facebook.proguard.annotations.DoNotStrip
  private Func_void_double_std__optional_std__string__cxx(HybridData mHybridData) {
    this.mHybridData = mHybridData;
  }

  @Override
  @Keep
  @com.facebook.proguard.annotations.DoNotStrip
  public void invoke(double p1, String p2) {
    invoke_cxx(p1, p2);
  }

  @Override
  public Unit invoke(Object p1, Object p2) {
    // Reads p1 as any Number, not just Double, so an Integer 3 arrives as 3.0; a null p1 throws
    // NullPointerException, while a null p2 passes through.
    invoke(((Number) p1).doubleValue(), (String) p2);
    return Unit.INSTANCE;
  }
}
