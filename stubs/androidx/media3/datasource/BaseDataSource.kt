// Stand-in for media3: the base of data sources, which tells transfer listeners of its transfers.
// The player here adds no transfer listener, so there is nobody to tell.
package androidx.media3.datasource

abstract class BaseDataSource(private val isNetwork: Boolean) : DataSource {
  protected fun transferInitializing(dataSpec: DataSpec) {}

  protected fun transferStarted(dataSpec: DataSpec) {}

  protected fun bytesTransferred(bytesTransferred: Int) {}

  protected fun transferEnded() {}
}
