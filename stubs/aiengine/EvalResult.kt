// Stand-in for the Chivox aiengine SDK: one result of an evaluation.
package aiengine

class EvalResult(private val text: String, private val last: Boolean, private val recFilePath: String?) {
  fun text(): String = text

  fun isLast(): Boolean = last

  fun recFilePath(): String? = recFilePath
}
