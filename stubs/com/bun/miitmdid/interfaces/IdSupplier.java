// Stand-in for the MIIT MDID SDK: the device's ids.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
  String getOAID();
}
