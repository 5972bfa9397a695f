/*
 * Sets up the application process by building the React host from the autolinked packages plus
 * AppPackage, registering two custom fonts, loading React Native and then loading a native
 * library.
 */
package com.syrirel.xktalk

import android.app.Application

import app.Fonts
import appmodules.AppPackage
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeApplicationEntryPoint
import com.facebook.react.common.assets.ReactFontManager
import com.facebook.react.defaults.DefaultReactHost
import io.sentry.android.core.performance.AppStartMetrics

class MainApplication : Application(), ReactApplication {

  /**
   * lazy delays building the host until it is first read.
   */
  override val reactHost: ReactHost by lazy {
    val context = applicationContext
    val packageList =
        PackageList(this).packages.apply {
           add(AppPackage())
        }
    DefaultReactHost.getDefaultReactHost(context, packageList)
  }

  override fun onCreate() {
    // These two Sentry calls bracket the whole of onCreate, so app-start timing covers every step
    // between them.
    AppStartMetrics.onApplicationCreate(this)
    super.onCreate()
    ReactFontManager
      .getInstance()
      .addCustomFont(this, "Baloo 2", Fonts.baloo2)
    ReactFontManager
      .getInstance()
      .addCustomFont(this, "Lincy Sans", Fonts.lincySans)
    ReactNativeApplicationEntryPoint.loadReactNative(this)
    System.loadLibrary("msaoaidsec")
    AppStartMetrics.onApplicationPostCreate(this)
  }
}
