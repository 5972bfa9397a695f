/*
 * Func_void_bool whose typed and untyped invoke both forward to the native invoke_cxx, through the
 * native peer kept in mHybridData.
 */
package com.jalderix.nitro.shanyan;

import kotlin.Unit;

import androidx.annotation.Keep;

import com.facebook.jni.HybridData;

import dalvik.annotation.optimization.FastNative;

@Keep
@com.facebook.proguard.annotations.DoNotStrip
public final class Func_void_bool_cxx implements Func_void_bool {
  @FastNative
  private final native void invoke_cxx(boolean p1);

  @Keep
  @com.facebook.proguard.annotations.DoNotStrip
  private final HybridData mHybridData;

  /**
   * Private, with no caller in this class, so instances can only come through JNI or reflection.
   */
  @Keep
  @com.facebook.proguard.annotations.DoNotStrip
  private Func_void_bool_cxx(HybridData mHybridData) {
    this.mHybridData = mHybridData;
  }

  @Override
  @Keep
  @com.facebook.proguard.annotations.DoNotStrip
  public void invoke(boolean p1) {
    invoke_cxx(p1);
  }

  /**
   * Unboxes a Boolean argument; null throws NullPointerException.
   */
  @Override
  public Unit invoke(Object p1) {
    invoke((boolean)p1);
    return Unit.INSTANCE;
  }
}
