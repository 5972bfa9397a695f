package com.jalderix.nitro.deviceinfo

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.jalderix.nitro.core.Promise

/**
 * Settles the install-referrer promise from the connection callbacks.
 */
class DeviceInfoReferrerListener(
    private val client: InstallReferrerClient,
    private val promise: Promise<String?>
) : InstallReferrerStateListener {

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                // Reading the details can still throw after an OK setup; it becomes a rejection.
                // endConnection() sits in finally, so it runs either way.
                try {
                    val response: ReferrerDetails = client.installReferrer
                    val referrerUrl = response.installReferrer
                    promise.resolve(referrerUrl)
                } catch (e: Exception) {
                    promise.reject(e)
                } finally {
                    client.endConnection()
                }
            }
            // Every non-OK code rejects with its own message and then calls endConnection(), just like
            // the OK path.
            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                promise.reject(Error("API not supported"))
                client.endConnection()
            }
            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                promise.reject(Error("Service unavailable"))
                client.endConnection()
            }
            else -> {
                promise.reject(Error("Unknown response code: $responseCode"))
                client.endConnection()
            }
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
        promise.reject(Error("Service disconnected"))
        client.endConnection()
    }
}
