// Stand-in for Fresco: the largest size a decoded image may have.
package com.facebook.imagepipeline.common

class ResizeOptions(val width: Int, val height: Int)
