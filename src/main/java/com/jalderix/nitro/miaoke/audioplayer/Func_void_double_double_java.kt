/*
 * Adapts a two-argument Kotlin lambda to Func_void_double_double; invoke passes loaded and total
 * to it in that order.
 */
package com.jalderix.nitro.miaoke.audioplayer

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import kotlin.jvm.functions.Function2

@Keep
@Suppress(
  "KotlinJniMissingFunction", "JoinDeclarationAndAssignment", "RedundantSuppression",
  "RedundantUnitReturnType", "SimpleRedundantLet", "LocalVariableName", "PropertyName")
@DoNotStrip
class Func_void_double_double_java(
        private val function: Function2<Double, Double, Unit>
): Func_void_double_double {

        /**
         * Both annotations protect invoke from being removed or renamed when the code is shrunk.
         */
        @Keep
@DoNotStrip
override fun invoke(loaded: Double, total: Double): Unit {
        return function(loaded, total)
        }
}
