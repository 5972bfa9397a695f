// Stand-in for the Chivox aiengine speech evaluation SDK (not served here). An engine is made only
// from a valid provision file, which is Chivox's licence: this stand-in holds no licence and refuses
// every provision, so no engine is ever made and nothing is evaluated behind that check.
package aiengine

import android.content.Context
import java.io.File
import org.json.JSONObject

class Engine private constructor() {
  interface InitCallback {
    fun onSuccess(engine: Engine)

    fun onFailure(error: Status)
  }

  class SdkInfo(val version: String)

  object Global {
    /** Device-id switches, kept for the engines made after. */
    var config: JSONObject = JSONObject()
      private set

    @JvmStatic
    fun configure(context: Context, config: JSONObject) {
      this.config = config
    }
  }

  fun start(context: Context, input: AudioInput.Options, tokenId: StringBuilder, params: JSONObject, callback: EvalCallback): Status =
    Status(NO_LICENCE, "no licence")

  fun stop(): Status = Status(NO_LICENCE, "no licence")

  fun cancel(): Status = Status(NO_LICENCE, "no licence")

  fun destroy() {}

  companion object {
    private const val NO_LICENCE = 60010

    val sdkInfo = SdkInfo("2.0.0")

    @JvmStatic
    fun create(context: Context, config: JSONObject, callback: InitCallback) {
      val provision = config.optString("provision")
      val reason = if (provision.isEmpty() || !File(provision).isFile) "provision file missing" else "provision not accepted"
      callback.onFailure(Status(NO_LICENCE, reason))
    }
  }
}
