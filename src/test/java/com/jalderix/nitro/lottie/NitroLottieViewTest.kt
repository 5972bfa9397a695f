/*
 * Drives the Lottie view through its React view manager under Robolectric. A view is created by
 * the manager, its hybrid object is read back from a view tag, and props are set inside
 * beforeUpdate and afterUpdate. The loaded, failure and finish callbacks append strings to heard
 * in the order they fire, so one list shows the events of every view in a test. The choreographer
 * is paused so frames advance only with the clock, which lets an assertion catch an animation
 * while it runs or while it is held back.
 */
package com.jalderix.nitro.lottie

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.RenderMode
import com.airbnb.lottie.model.KeyPath
import com.facebook.react.uimanager.ThemedReactContext
import com.jalderix.nitro.lottie.views.HybridNitroLottieViewManager
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import tags.ViewTags
import testing.LocalServer
import testing.reply
import testing.startApp
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class NitroLottieViewTest {
  private val context = startApp()
  private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
  private val manager = context.getViewManager("NitroLottieView") as HybridNitroLottieViewManager
  private val themed = ThemedReactContext(context, activity)
  private val heard = mutableListOf<String>()
  /**
   * A minimal composition of 30 frames (op 30 minus ip 0) at 60 fps with no layers, so one plain
   * run lasts 500 ms.
   */
  private val json = """{"v":"5.7.4","fr":60,"ip":0,"op":30,"w":100,"h":100,"layers":[]}"""

  /** Frames come only as the clock moves, so a running animation can be seen running. */
  @Before
  fun framesFollowTheClock() = ShadowChoreographer.setPaused(true)

  /**
   * The manager stores the hybrid object on its view under ViewTags.hybridView, and this reads it
   * back.
   */
  private fun hybridOf(view: android.view.View) = view.getTag(ViewTags.hybridView) as HybridLottieView

  /**
   * Each callback appends a string with its argument, for example "finish false", so the tests can
   * assert the exact order of events.
   */
  private fun newView(): HybridLottieView = hybridOf(manager.createView(1, themed)).apply {
    onAnimationLoaded = { heard += "loaded" }
    onAnimationFailure = { heard += "failure $it" }
    onAnimationFinish = { heard += "finish $it" }
  }

  private fun attach(hybrid: HybridLottieView) = activity.setContentView(FrameLayout(activity).apply { addView(hybrid.view) })

  /**
   * Setters run between beforeUpdate and afterUpdate, in the same order the hybrid receives a
   * batch of props.
   */
  private fun props(hybrid: HybridLottieView, set: HybridLottieView.() -> Unit) {
    hybrid.beforeUpdate()
    hybrid.set()
    hybrid.afterUpdate()
  }

  @Test
  fun theManagerTagsItsViewAndPlayIsDeferredUntilAttached() {
    val hybrid = newView()
    props(hybrid) { sourceJson = json; speed = 2.0; loop = false }
    waitFor { "loaded" in heard }
    hybrid.play()
    // This short wait is expected to time out; runCatching swallows that failure so the next line
    // can confirm that the detached view did not start.
    runCatching { waitFor(100) { hybrid.view.isAnimating } }
    assertTrue(!hybrid.view.isAnimating)
    attach(hybrid)
    waitFor { hybrid.view.isAnimating }
    // 30 frames at 60 fps is 500 ms, so at speed 2 the animator runs for 250 ms.
    assertEquals(250L, animatorDuration(hybrid.view))
    waitFor { "finish false" in heard }
    assertEquals(1f, hybrid.view.progress)
  }

  @Test
  fun aPlayAskedForBeforeTheLoadEndsStartsOnceLoaded() {
    val auto = newView()
    props(auto) { sourceJson = json; autoPlay = true; loop = false }
    attach(auto)
    // Right after attach the composition is still null, so autoPlay has to hold its play request
    // until the load ends.
    assertTrue(auto.view.composition == null)
    waitFor { "finish false" in heard }
    assertEquals(1f, auto.view.progress)

    val asked = newView()
    // Here play is called before any source is set, and the view must still start once the later
    // source loads.
    attach(asked)
    asked.play()
    props(asked) { sourceJson = json }
    waitFor { heard.count { it == "finish false" } == 2 }
    // Each view reports one load and then one non-looping finish, and the second view's events
    // come after the first's.
    assertEquals(listOf("loaded", "finish false", "loaded", "finish false"), heard)
  }

  @Test
  fun everySourceKindLoadsOrFailsWithItsReason() {
    val hybrid = newView()
    val jsonFile = File(context.cacheDir, "a.json").apply { writeText(json) }
    val dotLottie = File(context.cacheDir, "a.lottie").apply {
      val bytes = ByteArrayOutputStream()
      // The .lottie file is a zip that holds a manifest and the animation JSON under animations/.
      ZipOutputStream(bytes).use { it.putNextEntry(ZipEntry("manifest.json")); it.write("{}".toByteArray()); it.putNextEntry(ZipEntry("animations/a.json")); it.write(json.toByteArray()) }
      writeBytes(bytes.toByteArray())
    }
    LocalServer { it.reply(200, json.toByteArray(), "application/json") }.use { server ->
      for (source in listOf("file://${jsonFile.path}", server.url("/a.json"), "ftp://example/a.json", "file:///missing.json", "file://${context.cacheDir.path}")) {
        val before = heard.size
        props(hybrid) { sourceURL = source }
        waitFor { heard.size > before }
      }
    }
    props(hybrid) { sourceDotLottieURI = "file://${dotLottie.path}" }
    // Events 6, 7 and 8 come from the dotLottie file, from JSON that holds only a frame rate, and
    // from an asset name that does not exist.
    waitFor { heard.size == 6 }
    props(hybrid) { sourceJson = "{\"fr\":30}" }
    waitFor { heard.size == 7 }
    props(hybrid) { sourceName = "missing.json" }
    waitFor { heard.size == 8 }
    // The ftp source fails with the unsupported-scheme message, while the missing file and the
    // directory both fail with the same file-not-found message followed by the path.
    assertEquals(listOf("loaded", "loaded", "failure 不支持的URL方案: ftp", "failure 文件不存在于路径: /missing.json",
      "failure 文件不存在于路径: ${context.cacheDir.path}", "loaded"), heard.take(6))
    // The JSON with only a frame rate and the unknown asset name must both fail; only the "failure
    // " prefix is checked.
    assertTrue(heard.drop(6).all { it.startsWith("failure ") })
  }

  @Test
  fun propsReachTheRendererAndBadColoursAreSkipped() {
    val hybrid = newView()
    props(hybrid) {
      // loop true maps to repeatCount -1, cover maps to CENTER_CROP, and the Double progress
      // becomes the float 0.25.
      sourceJson = json; loop = true; renderMode = "SOFTWARE"; resizeMode = "cover"; progress = 0.25
      // The second filter has a colour that cannot be parsed, so it must be skipped without
      // failing the whole batch.
      colorFilters = arrayOf(LottieColorFilter("Layer.Fill", "#FF0000"), LottieColorFilter("Bad", "not a colour"))
    }
    waitFor { "loaded" in heard }
    val view = hybrid.view
    assertEquals(-1, view.repeatCount)
    assertEquals(RenderMode.SOFTWARE, view.renderMode)
    assertEquals(ImageView.ScaleType.CENTER_CROP, view.scaleType)
    assertEquals(0.25f, view.progress)
    // "Layer.Fill" is split on dots and given a trailing ** wildcard, and only the valid filter
    // registers a callback.
    assertEquals(listOf(KeyPath("Layer", "Fill", "**") to LottieProperty.COLOR_FILTER), view.valueCallbacks.keys.toList())
    props(hybrid) { colorFilters = arrayOf(LottieColorFilter("Other", "#00FF00")) }
    // A new filter array replaces the earlier callbacks instead of adding to them.
    assertEquals(listOf(KeyPath("Other", "**") to LottieProperty.COLOR_FILTER), view.valueCallbacks.keys.toList())

    attach(hybrid)
    hybrid.playFromFrame(10.0, 20.0)
    waitFor { view.isAnimating }
    assertEquals(10f to 20f, view.minFrame to view.maxFrame)
    // With a null start, playing to progress 0.5 sets the max frame to half of the 30 frames,
    // which is 15.
    hybrid.playFromProgress(null, 0.5)
    waitFor { view.maxFrame == 15f }
    hybrid.pause()
    hybrid.resume()
    // reset reports finish with true, whereas a natural end reports false, and it puts progress
    // back to 0.
    hybrid.reset()
    waitFor { "finish true" in heard }
    assertEquals(0f, view.progress)
  }

  @Test
  fun droppedViewsAreRecycled() {
    val hybrid = newView()
    props(hybrid) { sourceJson = json }
    waitFor { "loaded" in heard }
    // Dropping the instance hands the view back to the manager, and the next createView returns
    // that same view with the same hybrid still tagged on it.
    manager.onDropViewInstance(hybrid.view)
    val reused = manager.createView(2, themed)
    assertSame(hybrid.view, reused)
    assertSame(hybrid, hybridOf(reused))
  }

  private fun animatorDuration(view: LottieAnimationView): Long {
    // Reads the private animator field by reflection, because the view does not expose the
    // animator's duration.
    val field = LottieAnimationView::class.java.getDeclaredField("animator").apply { isAccessible = true }
    return (field.get(view) as android.animation.ValueAnimator).duration
  }
}
