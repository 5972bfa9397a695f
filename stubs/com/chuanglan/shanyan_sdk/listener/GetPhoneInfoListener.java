// Stand-in for the ShanYan one-key login SDK (a sign-in service): hears the answer to the number pre-fetch.
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
  void getPhoneInfoStatus(int code, String result);
}
