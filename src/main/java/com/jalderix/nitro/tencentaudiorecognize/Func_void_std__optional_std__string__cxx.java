/*
 * Native-backed String callback: both invoke overloads end in invoke_cxx, run against the peer
 * kept in mHybridData.
 */
package com.jalderix.nitro.tencentaudiorecognize;

import kotlin.Unit;

import androidx.annotation.Keep;

import com.facebook.jni.HybridData;

import dalvik.annotation.optimization.FastNative;

import com.facebook.proguard.annotations.DoNotStrip;

@Keep
@DoNotStrip
public final class Func_void_std__optional_std__string__cxx implements Func_void_std__optional_std__string_ {
  @FastNative
  private final native void invoke_cxx(String p1);

  @Keep
  @DoNotStrip
  private final HybridData mHybridData;

  @Keep
  @DoNotStrip
  private Func_void_std__optional_std__string__cxx(HybridData mHybridData) {
    this.mHybridData = mHybridData;
  }

  @Override
  @Keep
  @DoNotStrip
  public void invoke(String p1) {
    invoke_cxx(p1);
  }

  @Override
  public Unit invoke(Object p1) {
    // Casting null to String succeeds, so a null argument reaches native code as null.
    invoke((String) p1);
    return Unit.INSTANCE;
  }
}
