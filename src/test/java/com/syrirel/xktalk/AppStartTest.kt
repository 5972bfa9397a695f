/*
 * Boots MainActivity under Robolectric screen qualifiers to check the orientation it requests on
 * phone and tablet sizes. It also checks that startup registers the bundled fonts with
 * ReactFontManager. The first test prints the native module and view manager names that the React
 * host registered.
 */
package com.syrirel.xktalk

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.common.assets.ReactFontManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
  @Test
  @Config(qualifiers = "w393dp-h852dp-port")
  fun startsAsAPhoneDoesAndAsksForPortrait() {
    // setup runs create, start and resume, so the orientation must already be requested by then.
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)

    val app = RuntimeEnvironment.getApplication() as MainApplication
    // The React host must already hold a context once the activity is set up; otherwise the cast
    // fails.
    val context = app.reactHost.currentReactContext as ReactApplicationContext
    assertNotNull(ReactFontManager.getInstance().getTypeface("Baloo 2"))
    assertNotNull(ReactFontManager.getInstance().getTypeface("Lincy Sans"))
    println("AITalkApp started")
    println("Native modules: ${context.nativeModuleNames.sorted()}")
    println("View managers: ${context.viewManagerNames.sorted()}")
  }

  @Test
  @Config(qualifiers = "w1280dp-h800dp-land")
  fun tabletAsksForFullUserAndChecksAgainOnConfigurationChange() {
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    // A 1280×800dp landscape screen lets the user choose any orientation.
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_USER, controller.get().requestedOrientation)

    RuntimeEnvironment.setQualifiers("w1280dp-h400dp-land")
    // Shrinking the height to 400dp and delivering the configuration change makes the activity
    // decide again, and it now requests portrait.
    controller.configurationChange(Configuration(RuntimeEnvironment.getApplication().resources.configuration))
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, controller.get().requestedOrientation)
  }
}
