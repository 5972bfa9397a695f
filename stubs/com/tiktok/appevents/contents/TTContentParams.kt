// Stand-in for the TikTok Business SDK: one item of a contents event.
package com.tiktok.appevents.contents

import org.json.JSONObject

class TTContentParams private constructor(private val json: JSONObject) {
  fun toJSON(): JSONObject = json

  class Builder {
    private val json = JSONObject()

    fun setPrice(price: Float): Builder = apply { json.put("price", price.toDouble()) }

    fun setQuantity(quantity: Int): Builder = apply { json.put("quantity", quantity) }

    fun setContentCategory(category: String?): Builder = apply { json.put("content_category", category) }

    fun setBrand(brand: String?): Builder = apply { json.put("brand", brand) }

    fun build(): TTContentParams = TTContentParams(json)
  }

  companion object {
    @JvmStatic
    fun newBuilder(): Builder = Builder()
  }
}
