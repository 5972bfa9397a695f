/*
 * These helpers let tests reach the auth page. insertSim sets the SIM operator the device reports,
 * and openAuthPage builds the AuthPageActivity from the intent the code asked the system to start.
 * The view helpers then search that page's view tree for a label.
 */
package testing

import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chuanglan.shanyan_sdk.AuthPageActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Gives the device a SIM of the carrier with this MCC-MNC (46000 is China Mobile). */
fun insertSim(simOperator: String) {
  val telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager::class.java)
  shadowOf(telephony).setSimOperator(simOperator)
}

/** Starts the auth page that the SDK asked the system for, as the system would. */
fun openAuthPage(): ActivityController<AuthPageActivity> {
  val app = shadowOf(RuntimeEnvironment.getApplication())
  // The launch may be requested asynchronously, so this waits for it. Reading nextStartedActivity
  // also removes the intent from the queue, so a second call waits for the next launch.
  waitFor { app.peekNextStartedActivity() != null }
  val intent = app.nextStartedActivity
  // setup() runs create, start, postCreate, resume and visible in order, as a real launch would.
  return Robolectric.buildActivity(AuthPageActivity::class.java, intent).setup()
}

/**
 * Depth-first with each parent before its children, starting with the view itself.
 */
fun View.allViews(): List<View> =
  listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).allViews() } } ?: emptyList())

/**
 * The first match in allViews order wins; if no TextView shows exactly this text, first throws
 * NoSuchElementException.
 */
fun View.withText(text: String): TextView = allViews().filterIsInstance<TextView>().first { it.text.toString() == text }
