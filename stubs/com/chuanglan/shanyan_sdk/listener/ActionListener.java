// Stand-in for the ShanYan one-key login SDK: hears the user's actions on the auth page. type 1 is a
// privacy link (code: its index, message: its name), 2 the checkbox and 3 the login button (code 1
// when the checkbox is checked).
package com.chuanglan.shanyan_sdk.listener;

public interface ActionListener {
  void ActionListner(int type, int code, String message);
}
