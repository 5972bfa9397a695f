// Stand-in for Fresco: a decoded image.
package com.facebook.imagepipeline.image

import android.graphics.Bitmap

class CloseableImage(val underlyingBitmap: Bitmap)
