package com.jalderix.nitro.miaokegrpc

import android.webkit.CookieManager
import lb.m_2
import lb.n_2
import lb.u_2

class CookieJarImpl : n_2 {
  override fun c(url: u_2, cookies: List<m_2>) {
    val cookieManager = CookieManager.getInstance()
    for (cookie in cookies) {
      cookieManager.setCookie(url.toString(), cookie.toString())
    }
    cookieManager.flush()
  }

  override fun d(url: u_2): List<m_2> {
    val cookieStr = CookieManager.getInstance().getCookie(url.toString()) ?: return emptyList()
    return cookieStr.split(";").mapNotNull { pair ->
      val parts = pair.trim().split("=", limit = 2)
      if (parts.size == 2) {
        m_2.a_2()
          .d(parts[0])
          .e(parts[1])
          .b(url.h())
          .a()
      } else null
    }
  }
}
