// Stand-in for Fresco: what to fetch, and the size to fit it to.
package com.facebook.imagepipeline.request

import android.net.Uri
import com.facebook.imagepipeline.common.ResizeOptions

class ImageRequest(val sourceUri: Uri, val resizeOptions: ResizeOptions?)
