/*
 * Registers AudioUtilsModule as the only React Native native module this package provides, with no
 * view managers.
 */
package audioplayer

import com.qualelia.AudioUtilsModule
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class AudioUtilsPackage : ReactPackage {

  /**
   * Creates a new module instance for each React context passed in.
   */
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
    return listOf(AudioUtilsModule(reactContext))
  }

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
    return emptyList()
  }
}
