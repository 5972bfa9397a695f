// Stand-in for Lottie's KeyPath: the layers a value callback applies to; "**" matches any depth.
package com.airbnb.lottie.model

data class KeyPath(val keys: List<String>) {
  constructor(vararg keys: String) : this(keys.toList())
}
