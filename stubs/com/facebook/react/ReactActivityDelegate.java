// Stand-in for React Native: starts the app's React host for an activity and names the component it
// shows. The component itself is JavaScript, which is absent here.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public class ReactActivityDelegate {
  private final Activity activity;

  public ReactActivityDelegate(Activity activity, String mainComponentName) {
    // mainComponentName is dropped; React Native's delegate renders that component.
    this.activity = activity;
  }

  public ReactHost getReactHost() {
    return ((ReactApplication) activity.getApplication()).getReactHost();
  }

  protected void onCreate(Bundle savedInstanceState) {
    getReactHost().start();
  }
}
