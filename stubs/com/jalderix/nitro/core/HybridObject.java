// Stand-in for Nitro's core: the base of every hybrid object. Its C++ half belongs to the host; here
// it only keeps the handle it is given.
package com.jalderix.nitro.core;

import com.facebook.jni.HybridData;

public abstract class HybridObject {
  private HybridData hybridData;

  public void updateNative(HybridData hybridData) {
    this.hybridData = hybridData;
  }

  /** Frees what the object holds; Nitro calls it when JavaScript lets the object go. */
  public void dispose() {}
}
