// Stand-in for the MIIT MDID (OAID) SDK (not served here). Its certificate check is a licence check:
// this stand-in holds no licence and refuses every certificate, so no OAID is read behind it.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public final class MdidSdkHelper {
  /** The code InitSdk answers when no valid certificate was loaded. */
  public static final int INIT_ERROR_CERT_ERROR = 1008616;

  private MdidSdkHelper() {}

  public static boolean InitCert(Context context, String cert) {
    return false;
  }

  public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
    return INIT_ERROR_CERT_ERROR;
  }
}
