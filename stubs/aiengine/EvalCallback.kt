// Stand-in for the Chivox aiengine SDK: hears what an evaluation reports.
package aiengine

interface EvalCallback {
  fun onSoundIntensity(token: String, result: EvalResult)

  fun onVad(token: String, result: EvalResult)

  fun onBinResult(token: String, result: EvalResult)

  fun onError(token: String, result: EvalResult)

  fun onEvalResult(token: String, result: EvalResult)

  fun onOther(token: String, result: EvalResult)
}
