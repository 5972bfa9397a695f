package com.syrirel.xktalk.wxapi

import android.app.Activity
import android.content.Intent

import com.jalderix.nitro.weixinopen.WeixinOpen
import com.syrirel.xktalk.MainActivity

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class WXEntryActivity : Activity() {
  override fun onCreate(savedInstanceState: android.os.Bundle?) {
    super.onCreate(savedInstanceState)

    // With no WeixinOpen instance yet, the main activity is launched first and dispatch is
    // delayed.
    if (WeixinOpen.instances.isEmpty()) {
      startActivity(Intent(this, MainActivity::class.java))

      // 延迟处理 intent，等待 Activity 初始化完成
      val activity = this
      // shutdown still runs the delayed dispatch, then lets the pool's thread end.
      Executors.newScheduledThreadPool(1).apply {
        schedule({ WeixinOpen.dispatchIntent(activity.intent) }, 3, TimeUnit.SECONDS)
        shutdown()
      }
    } else {
      // 实例已存在，直接处理 intent
      WeixinOpen.dispatchIntent(intent)
    }

    // This runs in both branches, before any delayed dispatch.
    finish()
  }
}
