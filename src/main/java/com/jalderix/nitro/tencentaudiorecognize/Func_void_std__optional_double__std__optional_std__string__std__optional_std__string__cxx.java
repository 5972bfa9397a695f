/*
 * Native-backed version of the Double-and-two-Strings callback: both invoke overloads end in
 * invoke_cxx, run against the peer in mHybridData.
 */
package com.jalderix.nitro.tencentaudiorecognize;

import kotlin.Unit;

import androidx.annotation.Keep;

import com.facebook.jni.HybridData;

import dalvik.annotation.optimization.FastNative;

import com.facebook.proguard.annotations.DoNotStrip;

@Keep
@DoNotStrip
public final class Func_void_std__optional_double__std__optional_std__string__std__optional_std__string__cxx implements Func_void_std__optional_double__std__optional_std__string__std__optional_std__string_ {
  /**
   * Takes a boxed Double, so a null value reaches native code unchanged instead of being unboxed.
   */
  @FastNative
  private final native void invoke_cxx(Double p1, String p2, String p3);

  @Keep
  @DoNotStrip
  private final HybridData mHybridData;

  @Keep
  @DoNotStrip
  private Func_void_std__optional_double__std__optional_std__string__std__optional_std__string__cxx(HybridData mHybridData) {
    this.mHybridData = mHybridData;
  }

  @Override
  @Keep
  @DoNotStrip
  public void invoke(Double p1, String p2, String p3) {
    invoke_cxx(p1, p2, p3);
  }

  @Override
  public Unit invoke(Object p1, Object p2, Object p3) {
    // Casts p1 to Double rather than reading a Number, so an Integer argument throws
    // ClassCastException, while null passes.
    invoke((Double) p1, (String) p2, (String) p3);
    return Unit.INSTANCE;
  }
}
