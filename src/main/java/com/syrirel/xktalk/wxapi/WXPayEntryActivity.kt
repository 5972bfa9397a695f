/*
 * Passes the incoming intent straight to WeixinOpen, then finishes at once without showing
 * anything.
 */
package com.syrirel.xktalk.wxapi

import android.app.Activity

import com.jalderix.nitro.weixinopen.WeixinOpen

class WXPayEntryActivity : Activity() {
  override fun onCreate(savedInstanceState: android.os.Bundle?) {
    super.onCreate(savedInstanceState)

    WeixinOpen.dispatchIntent(intent)

    finish()
  }
}
