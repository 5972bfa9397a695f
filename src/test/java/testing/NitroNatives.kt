package testing

import com.facebook.jni.HybridData
import com.jalderix.nitro.stkouyu.HybridStKouyuSpec
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

// Nitro's C++ half (the host) answers initHybrid with the object's native handle. Robolectric turns
// native methods into ones returning null; these specs keep the handle in a lateinit field, which
// takes no null, so here initHybrid hands back a handle as the host does.

@Implements(HybridStKouyuSpec::class)
class ShadowHybridStKouyuSpec {
  @Implementation
  protected fun initHybrid() = HybridData()
}
