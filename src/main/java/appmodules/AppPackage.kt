/*
 * Supplies React Native with the app's own native modules. Each call to createNativeModules builds
 * a new instance of every module, all sharing the given ReactApplicationContext, and the package
 * adds no views. Modules are registered in list order, and each is reachable from JS under the
 * name it reports.
 */
package appmodules

import com.britetix.RTNBriteTixModule
import com.calterex.xunfeisdk.XunFeiModule
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.lanlalio.ImageColorsModule
import com.syrirel.xktalk.chivox.ChivoxModule
import com.syrirel.xktalk.constants.RTNConstantsModule
import com.syrirel.xktalk.push.PushNotification
import com.syrirel.xktalk.rating.RatingModule
import com.syrirel.xktalk.shanyan.ShanYanModule
import com.syrirel.xktalk.tiktok.TikTokBusinessSDKModule
import com.syrirel.xktalk.tracking.TrackingModule
import com.torrabex.TorraBexModule
import com.velmevel.VelmeVelModule

/**
 * The app's own bridge modules, and those of libraries that ship no package class of their own.
 */
class AppPackage : ReactPackage {
  /**
   * Builds new instances on every call, so instance fields start fresh with each context; a module
   * reaches JS only once it is listed here.
   */
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
    listOf(
      RTNConstantsModule(reactContext),
      RatingModule(reactContext),
      ShanYanModule(reactContext),
      ChivoxModule(reactContext),
      TrackingModule(reactContext),
      PushNotification(reactContext),
      TikTokBusinessSDKModule(reactContext),
      RTNBriteTixModule(reactContext),
      XunFeiModule(reactContext),
      TorraBexModule(reactContext),
      VelmeVelModule(reactContext),
      ImageColorsModule(reactContext),
    )

  /**
   * Empty because this package adds modules only.
   */
  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
    emptyList()
}
