/*
 * Adapts a three-argument Kotlin lambda to the Func_void_bool_double_double interface; invoke
 * passes playing, position and duration straight to it.
 */
package com.jalderix.nitro.miaoke.audioplayer

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import kotlin.jvm.functions.Function3

@Keep
@Suppress(
  "KotlinJniMissingFunction", "JoinDeclarationAndAssignment", "RedundantSuppression",
  "RedundantUnitReturnType", "SimpleRedundantLet", "LocalVariableName", "PropertyName")
@DoNotStrip
class Func_void_bool_double_double_java(
        private val function: Function3<Boolean, Double, Double, Unit>
): Func_void_bool_double_double {

        /**
         * Keep and DoNotStrip stop code shrinkers from removing or renaming this method.
         */
        @Keep
@DoNotStrip
override fun invoke(playing: Boolean, position: Double, duration: Double): Unit {
        return function(playing, position, duration)
        }
}
