// Stand-in for the ShanYan one-key login SDK: hears the auth page being created and destroyed.
package com.chuanglan.shanyan_sdk.listener;

import android.app.Activity;

public interface LoginActivityStatusListener {
  void onActivityCreated(Activity activity);

  void onActivityDestroyed(Activity activity);
}
