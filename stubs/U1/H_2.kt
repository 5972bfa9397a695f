// Stand-in for Lottie's RenderMode (under the name the code calls).
package U1

enum class H_2 { AUTOMATIC, HARDWARE, SOFTWARE }
