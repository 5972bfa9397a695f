/*
 * Four Robolectric shadows, one per Nitro spec class; each replaces only initHybrid and leaves the
 * rest of its spec untouched.
 */
package testing

import com.facebook.jni.HybridData
import com.jalderix.nitro.miaoke.audioplayer.HybridMKAudioPlayItemFactorySpec
import com.jalderix.nitro.miaoke.audioplayer.HybridMKAudioPlayItemSpec
import com.jalderix.nitro.miaoke.audioplayer.HybridMKAudioPlayerSpec
import com.jalderix.nitro.stkouyu.HybridStKouyuSpec
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

// Nitro's C++ half (the host) answers initHybrid with the object's native handle. Robolectric turns
// native methods into ones returning null; these specs keep the handle in a lateinit field, which
// takes no null, so here initHybrid hands back a handle as the host does.

@Implements(HybridStKouyuSpec::class)
class ShadowHybridStKouyuSpec {
  /**
   * Each call builds a new HybridData, so no two spec objects share a handle.
   */
  @Implementation
  protected fun initHybrid() = HybridData()
}

@Implements(HybridMKAudioPlayerSpec::class)
class ShadowHybridMKAudioPlayerSpec {
  @Implementation
  protected fun initHybrid() = HybridData()
}

@Implements(HybridMKAudioPlayItemSpec::class)
class ShadowHybridMKAudioPlayItemSpec {
  @Implementation
  protected fun initHybrid() = HybridData()
}

@Implements(HybridMKAudioPlayItemFactorySpec::class)
class ShadowHybridMKAudioPlayItemFactorySpec {
  @Implementation
  protected fun initHybrid() = HybridData()
}
