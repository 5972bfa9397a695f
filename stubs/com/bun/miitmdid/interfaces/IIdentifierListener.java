// Stand-in for the MIIT MDID SDK: hears the device's ids once the SDK has read them.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
  void onSupport(IdSupplier supplier);
}
