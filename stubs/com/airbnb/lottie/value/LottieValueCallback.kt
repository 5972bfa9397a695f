// Stand-in for Lottie's LottieValueCallback: a fixed value for a property.
package com.airbnb.lottie.value

class LottieValueCallback<out T>(val value: T)
