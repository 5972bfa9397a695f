/*
 * Backs OkHttp's cookie handling with the Android WebView CookieManager, so both share one cookie
 * store.
 */
package com.jalderix.nitro.miaokegrpc

import android.webkit.CookieManager
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class CookieJarImpl : CookieJar {
  override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
    val cookieManager = CookieManager.getInstance()
    for (cookie in cookies) {
      cookieManager.setCookie(url.toString(), cookie.toString())
    }
    cookieManager.flush()
  }

  override fun loadForRequest(url: HttpUrl): List<Cookie> {
    val cookieStr = CookieManager.getInstance().getCookie(url.toString()) ?: return emptyList()
    // Splits the "a=b; c=d" string on ';' and then on the first '=', so "t=x=y" yields name t and
    // value x=y; pieces without '=' are dropped, and every cookie gets the request host as its
    // domain.
    return cookieStr.split(";").mapNotNull { pair ->
      val parts = pair.trim().split("=", limit = 2)
      if (parts.size == 2) {
        Cookie.Builder()
          .name(parts[0])
          .value(parts[1])
          .domain(url.host)
          .build()
      } else null
    }
  }
}
