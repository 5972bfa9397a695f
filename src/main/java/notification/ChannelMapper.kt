/*
 * Copies a NotificationChannel into a WritableMap field by field, for sending to JS.
 */
package notification

import android.app.NotificationChannel
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

/**
 * A notification channel's fields as a map for JS, under the keys createChannel takes.
 */
object ChannelMapper {
  fun toMap(channel: NotificationChannel): WritableMap {
    val map = Arguments.createMap()
    map.putString("id", channel.id)
    // name and description may be null, and they go into the map as null.
    map.putString("name", channel.name?.toString())
    map.putString("description", channel.description)
    map.putInt("importance", channel.importance)
    map.putString("groupId", channel.group)
    map.putBoolean("allowBubbles", channel.canBubble())
    map.putBoolean("light", channel.shouldShowLights())
    map.putInt("lightColor", channel.lightColor)
    map.putBoolean("showBadge", channel.canShowBadge())
    // Only the Uri's path is kept, and a channel with no sound gives null.
    map.putString("soundPath", channel.sound?.path)
    map.putBoolean("vibration", channel.shouldVibrate())
    val pattern = Arguments.createArray()
    // Long millisecond values become JS numbers; a channel with no pattern gets an empty array,
    // not null.
    channel.vibrationPattern?.forEach { pattern.pushDouble(it.toDouble()) }
    map.putArray("vibrationPattern", pattern)
    return map
  }
}
