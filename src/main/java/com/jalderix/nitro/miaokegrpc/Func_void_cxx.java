/*
 * Func_void backed by native code: invoke() and invokeVoid() both end in invoke_cxx, which runs
 * against the native peer held in mHybridData.
 */
package com.jalderix.nitro.miaokegrpc;

import kotlin.Unit;

import androidx.annotation.Keep;

import com.facebook.jni.HybridData;

import dalvik.annotation.optimization.FastNative;

import com.facebook.proguard.annotations.DoNotStrip;

@Keep
@DoNotStrip
public final class Func_void_cxx implements Func_void {
  @FastNative
  private final native void invoke_cxx();

  @Keep
  @DoNotStrip
  private final HybridData mHybridData;

  @Keep
  @DoNotStrip
  private Func_void_cxx(HybridData mHybridData) {
    this.mHybridData = mHybridData;
  }

  /**
   * Must override the interface default, which calls invoke(); without it invoke() and
   * invokeVoid() would call each other endlessly.
   */
  @Override
  @Keep
  @DoNotStrip
  public void invokeVoid() {
    invoke_cxx();
  }

  @Override
  public Unit invoke() {
    invokeVoid();
    return Unit.INSTANCE;
  }
}
