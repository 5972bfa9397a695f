// Stand-in for the ShanYan one-key login SDK (a sign-in service): hears the answer to init.
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
  void getInitStatus(int code, String result);
}
