/*
 * Lets JavaScript create, list and delete Android notification channels and channel groups through
 * the React Native bridge. Every method first checks for API level O (26), where channels exist,
 * and otherwise rejects with CODE_NOT_SUPPORT. On newer devices it gets NotificationManager from
 * the stored application context and resolves the promise with null or a result map. Channels read
 * back are converted to bridge maps by ChannelMapper. The importance constants from getConstants
 * are the values JavaScript is expected to pass as importance to createChannel.
 */
package com.syrirel.xktalk.push

import notification.ChannelMapper

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.text.TextUtils

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableNativeArray
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.module.annotations.ReactModule

import java.io.File

import kotlin.math.roundToLong

@ReactModule(name = PushNotification.NAME)
class PushNotification(reactApplicationContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactApplicationContext) {

    /**
     * Application context, not an Activity; it is used only to look up NotificationManager.
     */
    private val mContext: Context

    companion object {
        const val NAME = "PushNotificationAndroid"

        /**
         * Rejection codes sent to JavaScript: CODE_FAILED when a NotificationManager call throws,
         * CODE_NOT_SUPPORT when the device is below API 26.
         */
        private const val CODE_FAILED = "10002"
        private const val CODE_NOT_SUPPORT = "10005"
        private const val CODE_PARAM_ILLEGAL = "10001"
    }

    init {
        mContext = reactApplicationContext.applicationContext
    }

    override fun getName(): String {
        return NAME
    }

    /**
     * React Native exposes these on the JavaScript module object, so callers can pass platform
     * importance levels without hard-coding them.
     */
    override fun getConstants(): MutableMap<String, Any?> {
        return mutableMapOf(
            "IMPORTANCE_NONE" to NotificationManager.IMPORTANCE_NONE,
            "IMPORTANCE_MIN" to NotificationManager.IMPORTANCE_MIN,
            "IMPORTANCE_LOW" to NotificationManager.IMPORTANCE_LOW,
            "IMPORTANCE_DEFAULT" to NotificationManager.IMPORTANCE_DEFAULT,
            "IMPORTANCE_HIGH" to NotificationManager.IMPORTANCE_HIGH,
            "IMPORTANCE_MAX" to NotificationManager.IMPORTANCE_MAX,
        )
    }

    /**
     * Builds one NotificationChannel from the map and registers it. id, name and importance are
     * read without hasKey checks; every other key is optional and falls back to the defaults
     * below.
     */
    @ReactMethod
    fun createChannel(params: ReadableMap, promise: Promise) {
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.O) {
            val id = params.getString("id")
            val name = params.getString("name")
            val importance = params.getInt("importance")
            val description = if (params.hasKey("description")) params.getString("description") else null
            val groupId = if (params.hasKey("groupId")) params.getString("groupId") else null
            val bubbles =
                if (params.hasKey("allowBubbles")) params.getBoolean("allowBubbles") else false
            val light = if (params.hasKey("light")) params.getBoolean("light") else false
            // -1 means the key was absent, and the check below then leaves the channel's light
            // colour untouched.
            val lightColor = if (params.hasKey("lightColor")) params.getInt("lightColor") else -1
            val showBadge = if (params.hasKey("showBadge")) params.getBoolean("showBadge") else false
            val soundPath = if (params.hasKey("soundPath")) params.getString("soundPath") else null
            // A negative usage means the sound is set with no AudioAttributes at all, as the
            // branch below shows.
            val soundUsage = if (params.hasKey("soundUsage")) params.getInt("soundUsage") else 0
            val soundContentType =
                if (params.hasKey("soundContentType")) params.getInt("soundContentType") else 0
            // Passed unchanged to AudioAttributes.Builder.setFlags when the sound has attributes.
            val soundFlag = if (params.hasKey("soundFlag")) params.getInt("soundFlag") else 256
            val vibration = if (params.hasKey("vibration")) params.getBoolean("vibration") else false
            // Pattern values arrive as JS numbers (doubles) and are rounded to milliseconds
            val vibrationPattern =
                if (params.hasKey("vibrationPattern")) params.getArray("vibrationPattern")?.run {
                    // The LongArray has the JS array's length, so [0, 250.6, 100] becomes [0, 251,
                    // 100], and an empty JS array becomes an empty LongArray that is dropped
                    // later.
                    with(LongArray(size())) {
                        if (this@run.size() != 0) {
                            for (i in 0 until this@run.size()) {
                                this[i] = this@run.getDouble(i).roundToLong()
                            }
                        }
                        this
                    }
                } else null

            val mgr = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = NotificationChannel(id, name, importance)
            channel.description = description
            if (groupId != null) {
                channel.group = groupId
            }
            // setAllowBubbles exists only from API 29, so on API 26 to 28 allowBubbles is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                channel.setAllowBubbles(bubbles)
            }
            channel.enableLights(light)
            if (lightColor != -1) {
                channel.lightColor = lightColor
            }
            channel.setShowBadge(showBadge)
            // An empty string is treated the same as no soundPath, and setSound is not called.
            if (soundPath != null) {
                var path: String? = soundPath
                if (TextUtils.isEmpty(path)) {
                    path = null
                }
                if (path != null) {
                    val file = File(path)
                    // setSound is called only for an existing, readable, regular file; if the path
                    // is missing, unreadable or a directory, it is skipped without an error being
                    // reported.
                    if (file.exists() && file.canRead() && file.isFile) {
                        if (soundUsage < 0) {
                            channel.setSound(Uri.fromFile(file), null)
                        } else {
                            val builder = AudioAttributes.Builder().setUsage(soundUsage)
                            builder.setContentType(soundContentType)
                            builder.setFlags(soundFlag)
                            channel.setSound(Uri.fromFile(file), builder.build())
                        }
                    }
                }
            }
            // Vibration is enabled or disabled first; a custom pattern is applied only when it has
            // at least one element.
            channel.enableVibration(vibration)
            var pattern = vibrationPattern
            if (pattern != null) {
                if (pattern.isEmpty()) {
                    pattern = null
                }
                if (pattern != null) {
                    channel.vibrationPattern = pattern
                }
            }

            // Only this call is inside the try, so an error from the manager becomes a CODE_FAILED
            // rejection. If a channel with this id already exists, the platform keeps most of its
            // existing settings instead of taking all the new values.
            try {
                mgr.createNotificationChannel(channel)
                promise.resolve(null)
            } catch (e: Exception) {
                promise.reject(CODE_FAILED, e.message)
            }
        } else {
            // The message is the device's SDK number as text, for example "25".
            promise.reject(CODE_NOT_SUPPORT, "$sdkInt")
        }
    }

    /**
     * Registers a group by id and name; its id can then be passed as groupId to createChannel.
     */
    @ReactMethod
    fun createChannelGroup(params: ReadableMap, promise: Promise) {
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.O) {
            val id = params.getString("id")
            val name = params.getString("name")
            val mgr = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val group = NotificationChannelGroup(id, name)
            try {
                mgr.createNotificationChannelGroup(group)
                promise.resolve(null)
            } catch (e: Exception) {
                promise.reject(CODE_FAILED, e.message)
            }
        } else {
            promise.reject(CODE_NOT_SUPPORT, "$sdkInt")
        }
    }

    /**
     * Resolves with {channel: {...}}. An unknown id gives null, and the !! turns that into an
     * exception, which the catch reports as CODE_FAILED.
     */
    @ReactMethod
    fun getChannel(channelId: String, promise: Promise) {
        val result = WritableNativeMap()
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.O) {
            val mgr = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            try {
                val channel = mgr.getNotificationChannel(channelId)!!
                val channelInfo = ChannelMapper.toMap(channel)
                result.putMap("channel", channelInfo)
                promise.resolve(result)
            } catch (e: Exception) {
                promise.reject(CODE_FAILED, e.message)
            }
        } else {
            promise.reject(CODE_NOT_SUPPORT, "$sdkInt")
        }
    }

    /**
     * Resolves with {groups: [{id, name}, ...]}. The name is a CharSequence and is turned into a
     * plain string. There is no try here, so an error from the manager is not turned into a
     * rejection.
     */
    @ReactMethod
    fun getChannelGroups(promise: Promise) {
        val result = WritableNativeMap()
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.O) {
            val mgr = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val groups = mgr.notificationChannelGroups
            val groupsInfo = WritableNativeArray()
            groups.forEach {
                val map = WritableNativeMap()
                map.putString("id", it.id)
                map.putString("name", it.name.toString())
                groupsInfo.pushMap(map)
            }
            result.putArray("groups", groupsInfo)
            promise.resolve(result)
        } else {
            promise.reject(CODE_NOT_SUPPORT, "$sdkInt")
        }
    }

    /**
     * Resolves with {channels: [...]}, with each entry built by ChannelMapper, the same mapper
     * getChannel uses.
     */
    @ReactMethod
    fun getChannels(promise: Promise) {
        val result = WritableNativeMap()
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.O) {
            val mgr = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channels = mgr.notificationChannels
            val channelsInfo = WritableNativeArray()
            channels.forEach { channel ->
                val map = ChannelMapper.toMap(channel!!)
                channelsInfo.pushMap(map)
            }
            result.putArray("channels", channelsInfo)
            promise.resolve(result)
        } else {
            promise.reject(CODE_NOT_SUPPORT, "$sdkInt")
        }
    }

    /**
     * Deletes the channel with this id; errors from the manager are reported as CODE_FAILED.
     */
    @ReactMethod
    fun removeChannel(channelId: String, promise: Promise) {
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.O) {
            val mgr = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            try {
                mgr.deleteNotificationChannel(channelId)
                promise.resolve(null)
            } catch (e: Exception) {
                promise.reject(CODE_FAILED, e.message)
            }
        } else {
            promise.reject(CODE_NOT_SUPPORT, "$sdkInt")
        }
    }

    /**
     * Under platform rules, deleting a group also deletes the channels assigned to it.
     */
    @ReactMethod
    fun removeChannelGroup(groupId: String, promise: Promise) {
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.O) {
            val mgr = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            try {
                mgr.deleteNotificationChannelGroup(groupId)
                promise.resolve(null)
            } catch (e: Exception) {
                promise.reject(CODE_FAILED, e.message)
            }
        } else {
            promise.reject(CODE_NOT_SUPPORT, "$sdkInt")
        }
    }
}
