package com.syrirel.xktalk.rating

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule

@ReactModule(name = RatingModule.NAME)
class RatingModule(private val mContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(mContext) {

    companion object {
        const val NAME = "RTNRating"
    }

    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    fun rate() {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=${mContext.packageName}")
        )
        // This flag is needed because the activity is started from an application context rather
        // than an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Without an app that opens store links there is no page to show.
        try {
            mContext.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }
}
