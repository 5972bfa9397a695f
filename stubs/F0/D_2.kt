// Stand-in for media3's MediaSource (under the name the code calls): an item read through a data
// source.
package F0

import androidx.media3.datasource.DataSource
import h0.B_2

class D_2(val dataSourceFactory: DataSource.Factory, val mediaItem: B_2)
