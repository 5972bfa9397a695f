// Stand-in for Lottie's LottieValueCallback (under the name the code calls): a fixed value for a
// property.
package i2

class c_2<out T>(val value: T)
