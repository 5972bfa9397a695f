// Stand-in for the TikTok Business SDK: the standard contents events, each a builder under its name.
package com.tiktok.appevents.contents

object TTAddToCartEvent {
  @JvmStatic
  fun newBuilder(): TTContentsEvent.Builder = TTContentsEvent.Builder("AddToCart")
}

object TTAddToWishlistEvent {
  @JvmStatic
  fun newBuilder(): TTContentsEvent.Builder = TTContentsEvent.Builder("AddToWishlist")
}

object TTCheckoutEvent {
  @JvmStatic
  fun newBuilder(): TTContentsEvent.Builder = TTContentsEvent.Builder("Checkout")
}

object TTPurchaseEvent {
  @JvmStatic
  fun newBuilder(): TTContentsEvent.Builder = TTContentsEvent.Builder("Purchase")
}

object TTViewContentEvent {
  @JvmStatic
  fun newBuilder(): TTContentsEvent.Builder = TTContentsEvent.Builder("ViewContent")
}
