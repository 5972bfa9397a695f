// Stand-in for the TikTok Business SDK: an app event, its name, id and properties.
package com.tiktok.appevents.base

import org.json.JSONObject

open class TTBaseEvent(val eventName: String, val eventId: String?, val properties: JSONObject) {
  class Builder(private val eventName: String, private val eventId: String?) {
    var properties = JSONObject()

    fun addProperty(key: String, value: Any?): Builder = apply { properties.put(key, value) }

    fun build(): TTBaseEvent = TTBaseEvent(eventName, eventId, properties)
  }

  companion object {
    @JvmStatic
    fun newBuilder(eventName: String, eventId: String?): Builder = Builder(eventName, eventId)
  }
}
