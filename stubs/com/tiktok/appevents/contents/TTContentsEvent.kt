// Stand-in for the TikTok Business SDK: a standard event about content, whose fields go into its
// properties under the SDK's keys.
package com.tiktok.appevents.contents

import com.tiktok.appevents.base.TTBaseEvent
import org.json.JSONArray
import org.json.JSONObject

class TTContentsEvent(eventName: String, eventId: String?, properties: JSONObject) :
  TTBaseEvent(eventName, eventId, properties) {
  class Builder(private val eventName: String) {
    private val properties = JSONObject()
    var eventId: String? = null

    fun setContentId(contentId: String?): Builder = apply { properties.put("content_id", contentId) }

    fun setContentType(contentType: String?): Builder = apply { properties.put("content_type", contentType) }

    fun setDescription(description: String?): Builder = apply { properties.put("description", description) }

    fun setCurrency(currency: TTContentsEventConstants.Currency): Builder =
      apply { properties.put("currency", currency.name) }

    fun setValue(value: Double): Builder = apply { properties.put("value", value) }

    fun setContents(vararg contents: TTContentParams): Builder =
      apply { properties.put("contents", JSONArray(contents.map { it.toJSON() })) }

    fun addProperty(key: String, value: Any?): Builder = apply { properties.put(key, value) }

    fun build(): TTContentsEvent = TTContentsEvent(eventName, eventId, properties)
  }
}
