/*
 * Adapts a Kotlin lambda to Func_void_std__string_double; invoke passes the error string and the
 * Double value to it in that order.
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
class Func_void_std__string_double_java(
        private val function: Function2<String, Double, Unit>
): Func_void_std__string_double {

        /**
         * Annotated so that shrinkers keep invoke under its name.
         */
        @Keep
@DoNotStrip
override fun invoke(error: String, value: Double): Unit {
        return function(error, value)
        }
}
