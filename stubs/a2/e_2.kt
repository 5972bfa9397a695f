// Stand-in for Lottie's KeyPath (under the name the code calls): the layers a value callback applies
// to; "**" matches any depth.
package a2

data class e_2(val keys: List<String>) {
  constructor(vararg keys: String) : this(keys.toList())
}
