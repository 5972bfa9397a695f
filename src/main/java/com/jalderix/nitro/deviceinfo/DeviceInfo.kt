/*
 * Answers device and app queries for a Nitro hybrid object. Each method reads the shared
 * application context from NitroModules, then either returns a value directly (package name,
 * versions, Android ID) or hands back a Promise for lookups that finish later. The install
 * referrer and OAID lookups pass their promise to a listener that settles it on callback. The OAID
 * path keeps one flag so that its certificate setup is skipped once it has succeeded. The iOS-only
 * calls are rejected at once.
 */
package com.jalderix.nitro.deviceinfo

import android.provider.Settings
import android.util.Log
import android.webkit.WebSettings
import com.facebook.proguard.annotations.DoNotStrip
import com.android.installreferrer.api.InstallReferrerClient
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import com.bun.miitmdid.pojo.IdSupplierImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.jalderix.nitro.NitroModules
import com.jalderix.nitro.core.Promise
import io.sentry.android.core.SentryLogcatAdapter

@DoNotStrip
class DeviceInfo : HybridDeviceInfoSpec() {
    companion object {
        private const val TAG = "DeviceInfo"
    }

    /**
     * Becomes true only after InitCert returns true; while it is false, each getOAIDAndroid call
     * tries InitCert again.
     */
    private var sdkCertInitialized = false

    /**
     * The context is read anew on every call, and a null context makes the synchronous getters
     * return null.
     */
    private fun getCtx(): ReactApplicationContext? {
        return NitroModules.applicationContext
    }

    override fun getAndroidId(): String? {
        val ctx = getCtx()
        return if (ctx != null) {
            Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID)
        } else {
            null
        }
    }

    override fun getAppVersion(): String? {
        val ctx = getCtx()
        return if (ctx != null) {
            val packageInfo = ctx.packageManager.getPackageInfo(ctx.packageName, 0)
            packageInfo.versionName
        } else {
            null
        }
    }

    override fun getBuildVersion(): String? {
        val ctx = getCtx()
        return if (ctx != null) {
            val packageInfo = ctx.packageManager.getPackageInfo(ctx.packageName, 0)
            // longVersionCode exists from API 28; below that the int versionCode is used, so a
            // versionCode of 42 yields "42" either way.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                packageInfo.longVersionCode.toString()
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode.toString()
            }
        } else {
            null
        }
    }

    override fun getBundleIdentifier(): String? {
        val ctx = getCtx()
        return if (ctx != null) {
            ctx.packageName
        } else {
            null
        }
    }

    override fun getGoogleAdvertisingId(): Promise<String?> {
        // The block's value becomes the promise result: the advertising id, or null when there is
        // no context.
        return Promise.async {
            val ctx = getCtx()

            if (ctx != null) {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(ctx)
                adInfo.id
            } else {
                null
            }
        }
    }

    override fun getInstallReferrerAndroid(): Promise<String?> {
        val promise = Promise<String?>()

        val ctx = getCtx()
        // A missing context throws at once instead of returning a rejected promise.
        if (ctx == null) {
            val error = Error("Context is null")
            throw error
        }

        val referrerClient = InstallReferrerClient.newBuilder(ctx).build()

        // DeviceInfoReferrerListener settles the returned promise when setup finishes or the
        // service disconnects, and it ends the connection itself.
        referrerClient.startConnection(DeviceInfoReferrerListener(referrerClient, promise))
        return promise
    }

    override fun getAdvertisingIdIOS(): Promise<String?> {
        val error = Error("Not available on Android")
        return Promise.rejected(error)
    }

    override fun getAttributionTokenIOS(): Promise<String?> {
        val error = Error("Not available on Android")
        return Promise.rejected(error)
    }

    override fun getOAIDAndroid(cert: String): Promise<String?> {
        if (!sdkCertInitialized) {
            sdkCertInitialized = try {
                MdidSdkHelper.InitCert(getCtx(), cert)
            } catch (e: Exception) {
                SentryLogcatAdapter.e(TAG, e.message, e)
                false
            }
        }
        // A failed or throwing certificate setup resolves with an empty string rather than null or
        // a rejection.
        if (!sdkCertInitialized) {
            return Promise.resolved("")
        }
        val idSupplier: IdSupplier = IdSupplierImpl()
        val promise = Promise<String?>()
        // The lambda parameter shadows the local idSupplier, and a null supplier from the SDK
        // resolves the promise with null.
        val idListener = IIdentifierListener { idSupplier ->
            if (idSupplier != null) {
                promise.resolve(idSupplier.oaid)
            } else {
                promise.resolve(null)
            }
        }
        // For the success codes, the promise stays open until the SDK calls idListener back.
        val result = MdidSdkHelper.InitSdk(getCtx(), false, idListener)
        when (result) {
            // Codes reported as success
            1008610,
            1008614 -> {
                Log.d(TAG, "OAID InitSdk success, code: $result")
            }
            // Codes reported as unsupported; the listener gets an empty supplier
            1008611,
            1008612,
            1008613,
            1008615,
            1008616 -> {
                SentryLogcatAdapter.w(TAG, "OAID InitSdk unsupported, code: $result")
                idListener.onSupport(idSupplier)
            }
            else -> {
                SentryLogcatAdapter.e(TAG, "Unknown InitSdk code: $result")
            }
        }
        return promise
    }

    override fun getWebViewUserAgent(): Promise<String?> {
        val context = getCtx()
        if (context == null) {
            // Without a context the call rejects; otherwise the user agent is read on the spot, so
            // the promise is already settled when it is returned.
            return Promise.rejected(Error("Context is null"))
        }
        
        val promise = Promise<String?>()
        
        try {
            @Suppress("DEPRECATION")
            val ua = WebSettings.getDefaultUserAgent(context)
            promise.resolve(ua)
        } catch (e: Exception) {
            promise.reject(e)
        }

        return promise
    }

}
