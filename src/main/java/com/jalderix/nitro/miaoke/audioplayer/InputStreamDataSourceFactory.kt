/*
 * Supplies data sources that all read from, and close, the single InputStream given at
 * construction.
 */
package com.jalderix.nitro.miaoke.audioplayer

import java.io.InputStream
import androidx.media3.datasource.DataSource

internal class InputStreamDataSourceFactory(private val inputStream: InputStream) : DataSource.Factory {
	override fun createDataSource(): DataSource {
		return AudioInputStreamDataSource(inputStream)
	}
}
