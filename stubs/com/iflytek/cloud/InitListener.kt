// Stand-in for the iFlytek speech SDK: hears a component's init code (0 is success).
package com.iflytek.cloud

fun interface InitListener {
  fun onInit(code: Int)
}
