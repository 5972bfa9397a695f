// Stand-in for React Native's bridge: the React context. JavaScript is absent here: what native code
// emits to it is kept in jsEvents, in order, where the caller can read it back.
package com.facebook.react.bridge

import android.content.Context
import android.content.ContextWrapper
import com.facebook.react.modules.core.DeviceEventManagerModule
import java.util.concurrent.CopyOnWriteArrayList

/** One event as JavaScript receives it; viewTag is the view's tag for a view event, -1 otherwise. */
data class JsEvent(val name: String, val data: Any?, val viewTag: Int = -1)

open class ReactContext(base: Context) : ContextWrapper(base) {
  open val jsEvents: MutableList<JsEvent> = CopyOnWriteArrayList()
  internal val nativeModules = LinkedHashMap<String, NativeModule>()

  fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T {
    // Any other interface fails here, while React Native's getJSModule returns a proxy for any
    // JavaScriptModule interface.
    require(jsInterface == DeviceEventManagerModule.RCTDeviceEventEmitter::class.java) {
      "No JavaScript module $jsInterface"
    }
    val emitter = DeviceEventManagerModule.RCTDeviceEventEmitter { name, data -> jsEvents.add(JsEvent(name, data)) }
    return jsInterface.cast(emitter)!!
  }

  fun getNativeModule(name: String): NativeModule? = nativeModules[name]
}
