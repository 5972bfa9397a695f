// Stand-in for the ShanYan one-key login SDK: one more privacy link on the auth page.
package com.chuanglan.shanyan_sdk.tool;

public class ConfigPrivacyBean {
  public final String name;
  public final String url;
  public String midStr;

  public ConfigPrivacyBean(String name, String url) {
    this.name = name;
    this.url = url;
  }

  public void setMidStr(String midStr) {
    this.midStr = midStr;
  }
}
