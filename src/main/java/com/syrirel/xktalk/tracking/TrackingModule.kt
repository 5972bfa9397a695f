/*
 * Exposes device and attribution identifiers to React Native: the Play install referrer, the
 * advertising ID, Android ID, OAID and a user-visible device name. Each method settles the promise
 * it is given, either directly or later from a listener, SDK callback or background thread. The
 * only state kept between calls is whether the OAID certificate has been set up, and that check
 * gates every OAID request.
 */
package com.syrirel.xktalk.tracking

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.bun.miitmdid.core.MdidSdkHelper
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException

import io.sentry.android.core.SentryLogcatAdapter

import java.io.IOException

@ReactModule(name = TrackingModule.NAME)
class TrackingModule(private val mContext: ReactApplicationContext) :
        ReactContextBaseJavaModule(mContext) {
  companion object {
    const val NAME = "RTNTracking"
  }

  override fun getName(): String {
    return NAME
  }

  /**
   * Becomes true after the first successful InitCert. A failure leaves it false, so the next
   * getOAID call tries again with the certificate it is passed.
   */
  private var isOaidCertInited = false

  /**
   * Holds the client so it can close the connection after setup finishes, whether or not that
   * succeeded. A disconnect only rejects.
   */
  private class InstallReferrerCallback(
          private val client: InstallReferrerClient,
          private val promise: Promise
  ) : InstallReferrerStateListener {
    override fun onInstallReferrerServiceDisconnected() {
      promise.reject("ERROR", "Referrer service disconnected")
    }

    override fun onInstallReferrerSetupFinished(setupReturn: Int) {
      when (setupReturn) {
        InstallReferrerClient.InstallReferrerResponse.OK -> {
          try {
            val response = client.installReferrer
            val responseData =
                    Arguments.createMap().apply {
                      putString("installReferrer", response.installReferrer)
                      // The referrer times are in seconds and go to JS as doubles, because a
                      // bridge map has no long type.
                      putDouble("referrerClickTimestamp", response.referrerClickTimestampSeconds.toDouble())
                      putDouble("installBeginTimestamp", response.installBeginTimestampSeconds.toDouble())
                      putBoolean("googlePlayInstant", response.googlePlayInstantParam)
                    }
            promise.resolve(responseData)
          } catch (e: Exception) {
            promise.reject("ERROR", e.message)
          } finally {
            // Runs on both success and read failure, so the connection is closed exactly once on
            // the OK branch.
            client.endConnection()
          }
        }
        else -> {
          // Any response other than OK rejects, with the numeric code in the message.
          promise.reject("ERROR", "Failed to get install referrer: $setupReturn")
          client.endConnection()
        }
      }
    }
  }

  @ReactMethod
  fun getInstallReferrer(promise: Promise) {
    // A new client is built and connected on each call, and the listener ends it when done.
    val builder = InstallReferrerClient.newBuilder(reactApplicationContext)
    val referrerClient = builder.build()
    referrerClient.startConnection(InstallReferrerCallback(referrerClient, promise))
  }

  @ReactMethod
  fun getGAID(promise: Promise) {
    // getAdvertisingIdInfo blocks, so it runs on a new thread, which settles the promise itself.
    Thread {
              try {
                val adInfo: AdvertisingIdClient.Info = AdvertisingIdClient.getAdvertisingIdInfo(mContext)
                // Limited ad tracking is only logged, and the ID is still resolved.
                if (adInfo.isLimitAdTrackingEnabled) {
                  SentryLogcatAdapter.e("RTNTracking", "GAID is limited")
                }
                promise.resolve(adInfo.id)
              } catch (e: IOException) {
                promise.reject("ERROR", e.message, e)
              } catch (e: IllegalStateException) {
                promise.reject("ERROR", e.message, e)
              } catch (e: GooglePlayServicesNotAvailableException) {
                // Play services failures use their status code, turned into a string, as the
                // rejection code.
                promise.reject(e.errorCode.toString(), e.message, e)
              } catch (e: GooglePlayServicesRepairableException) {
                promise.reject(e.connectionStatusCode.toString(), e.message, e)
              }
            }
            .start()
  }

  @SuppressLint("HardwareIds")
  @ReactMethod
  fun getAndroidID(promise: Promise) {
    promise.resolve(
      Settings.Secure.getString(mContext.contentResolver, Settings.Secure.ANDROID_ID)
    )
  }

  @ReactMethod
  fun getOAID(cert: String, promise: Promise) {
    if (!isOaidCertInited) {
      isOaidCertInited = try {
        MdidSdkHelper.InitCert(mContext, cert)
      } catch (e: Exception) {
        SentryLogcatAdapter.e(NAME, e.message, e)
        false
      }
    }

    // Without a set-up certificate the call resolves null rather than rejecting.
    if (!isOaidCertInited) {
      promise.resolve(null)
      return
    }

    // The lambda resolves with the supplier's OAID whenever the SDK calls it back. The code
    // returned here decides below whether that callback is waited for.
    val errorCode =
            MdidSdkHelper.InitSdk(mContext, false) { supplier ->
              promise.resolve(supplier.oaid)
            }

    // Any result code other than these two resolves null right away
    if (errorCode != 1008614 && errorCode != 1008610) {
      promise.resolve(null)
    }
  }

  @ReactMethod
  fun getDeviceName(promise: Promise) {
    // On API 25 to 31 both lookups run, so a non-null bluetooth_name wins over device_name. Only
    // device_name is read from API 32 on, and only bluetooth_name below 25.
    try {
      // Method 1: Try Secure bluetooth_name (Android 12 and below)
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S) {
        val bluetoothName =
          Settings.Secure.getString(mContext.contentResolver, "bluetooth_name")
        if (bluetoothName != null) {
          promise.resolve(bluetoothName)
          return
        }
      }

      // Method 2: Try Global device_name (Android 7.1+)
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
        val deviceName =
          Settings.Global.getString(mContext.contentResolver, "device_name")
        if (deviceName != null) {
          promise.resolve(deviceName)
          return
        }
      }

      // return null if no valid device name found
      promise.resolve(null)
    } catch (e: Exception) {
      // Errors resolve null instead of rejecting, so callers see the same result as when no name
      // is found.
      promise.resolve(null)
    }
  }
}
