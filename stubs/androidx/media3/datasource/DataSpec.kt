// Stand-in for media3: which media a data source opens.
package androidx.media3.datasource

import android.net.Uri

class DataSpec(val uri: Uri)
