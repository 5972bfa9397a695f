/*
 * This file holds the plumbing the tests share. startApp launches the real MainActivity and
 * returns the React context its host made, and jsMap builds maps as the bridge would. Other
 * helpers look up modules and recorded events, and every wait goes through waitFor. JsPromise
 * keeps how a bridge promise settled so tests can read it at once or await it. The Nitro await
 * helpers turn a then/catch promise into a Result in the same way.
 */
package testing

import android.os.Looper
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.JsEvent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.syrirel.xktalk.MainActivity
import com.syrirel.xktalk.MainApplication
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts the app as a phone does and returns its React context, where the modules are registered. */
fun startApp(): ReactApplicationContext {
  // The activity must be set up before the context is read. If the host has no current context by
  // then, the cast below throws.
  Robolectric.buildActivity(MainActivity::class.java).setup()
  val app = RuntimeEnvironment.getApplication() as MainApplication
  return app.reactHost.currentReactContext as ReactApplicationContext
}

/** A map as JavaScript hands it over: numbers become doubles. */
fun jsMap(vararg entries: Pair<String, Any?>): ReadableMap = Arguments.makeNativeMap(mapOf(*entries))

/**
 * Because T is reified, the cast is checked here, so a wrong type or an unknown name fails at this
 * call rather than later.
 */
inline fun <reified T> ReactApplicationContext.module(name: String): T = getNativeModule(name) as T

/** Runs the main looper until the condition holds, or fails after the timeout. */
fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
  // The deadline is wall-clock time, ten seconds by default; failing throws IllegalStateException
  // with "Timed out".
  val deadline = System.currentTimeMillis() + timeoutMs
  while (!condition()) {
    check(System.currentTimeMillis() < deadline) { "Timed out" }
    // Each round runs main looper tasks due in the next 5 ms of looper time, then sleeps 5 ms of
    // real time, so both posted work and background threads can progress.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
    Thread.sleep(5)
  }
}

/**
 * Returns every event sent on this context so far, in order; nothing is cleared between calls or
 * tests.
 */
fun ReactApplicationContext.eventsNamed(name: String): List<JsEvent> = jsEvents.filter { it.name == name }

/** What JavaScript's side of a bridge promise receives. */
class JsPromise : Promise {
  /**
   * The fields are volatile because the module may settle the promise on another thread while the
   * test thread polls them.
   */
  @Volatile var settled = false
  @Volatile var value: Any? = null
  @Volatile var code: String? = null
  @Volatile var message: String? = null
  @Volatile var error: Throwable? = null
  @Volatile var userInfo: WritableMap? = null

  /**
   * A rejection counts only if it set a code, a message or a throwable; settled with none of these
   * means resolved.
   */
  val rejected get() = settled && (code != null || message != null || error != null)

  fun await(): JsPromise = apply { waitFor { settled } }

  override fun resolve(value: Any?) = settle { this.value = value }
  override fun reject(code: String?, message: String?) = settle { this.code = code; this.message = message }
  override fun reject(code: String?, throwable: Throwable?) = settle { this.code = code; error = throwable }
  override fun reject(code: String?, message: String?, throwable: Throwable?) =
    settle { this.code = code; this.message = message; error = throwable }
  override fun reject(code: String?, message: String?, userInfo: WritableMap?) =
    settle { this.code = code; this.message = message; this.userInfo = userInfo }
  /**
   * The throwable's message also becomes the promise's message.
   */
  override fun reject(throwable: Throwable?) = settle { error = throwable; message = throwable?.message }

  /** The first answer counts, as it does for JavaScript. */
  @Synchronized
  private fun settle(block: () -> Unit) {
    // Later resolves and rejects are dropped, and @Synchronized keeps two threads from both
    // passing this check. settled is written last, so a reader that sees it true also sees the
    // values.
    if (settled) return
    block()
    settled = true
  }
}

/** Waits for a Nitro promise and returns its outcome. */
fun <T> com.jalderix.nitro.core.Promise<T>.await(): Result<T> {
  var outcome: Result<T>? = null
  // Either callback stores the outcome. waitFor runs the main looper meanwhile, so callbacks
  // posted there can fire, and it returns only once outcome is set, which is what the !! relies
  // on.
  then { outcome = Result.success(it) }.catch { outcome = Result.failure(it) }
  waitFor { outcome != null }
  return outcome!!
}

fun <T> com.jalderix.nitro.core.Promise<T>.awaitValue(): T = await().getOrThrow()

/**
 * If the promise succeeded, exceptionOrNull() is null and the !! throws NullPointerException.
 */
fun <T> com.jalderix.nitro.core.Promise<T>.awaitError(): Throwable = await().exceptionOrNull()!!
