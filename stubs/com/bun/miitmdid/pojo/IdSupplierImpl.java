// Stand-in for the MIIT MDID SDK: the supplier of a device whose ids can't be read; it holds none.
package com.bun.miitmdid.pojo;

import com.bun.miitmdid.interfaces.IdSupplier;

public class IdSupplierImpl implements IdSupplier {
  @Override
  public String getOAID() {
    return "";
  }
}
