/*
 * Creates play items: a streaming item for a streamId, or a URI-based item. A bare name that
 * matches a raw resource in the app package is turned into an android.resource URI first.
 */
package com.jalderix.nitro.miaoke.audioplayer

import android.net.Uri
import android.util.Log

import com.facebook.react.bridge.ReactApplicationContext
import com.jalderix.nitro.NitroModules
import com.jalderix.nitro.core.Promise

import java.io.IOException

@com.facebook.proguard.annotations.DoNotStrip
class MKAudioPlayItemFactory : HybridMKAudioPlayItemFactorySpec() {
    /**
     * Throws if NitroModules has no application context set.
     */
    private val ctx: ReactApplicationContext
        get() = NitroModules.applicationContext!!

    @Throws(IOException::class)
    override fun loadByStreamId(streamId: String, ext: String): HybridMKAudioPlayItemSpec {
        Log.d(TAG, "loadByStreamId: $streamId, ext: $ext")
        return MKAudioPlayItem(streamId, ext)
    }

    override fun loadFromUrl(url: String): Promise<HybridMKAudioPlayItemSpec> {
        var url = url
        val resId: Int = ctx.getResources().getIdentifier(url, "raw", ctx.getPackageName())
        if (resId != 0) {
            url = "android.resource://" + ctx.getPackageName() + "/raw/" + url
        }
        Log.d(TAG, "loadFromUrl: $url")
        var i = MKAudioPlayItem(Uri.parse(url))
        // Resolved immediately; nothing is loaded at this point.
        return Promise.resolved(i)
    }

    companion object {
        private const val TAG = "MKAudioPlayItemFactory"
    }
}
