// Stand-in for the Play Install Referrer library: hears how the connection to the service went.
package com.android.installreferrer.api

interface InstallReferrerStateListener {
  fun onInstallReferrerSetupFinished(responseCode: Int)

  fun onInstallReferrerServiceDisconnected()
}
