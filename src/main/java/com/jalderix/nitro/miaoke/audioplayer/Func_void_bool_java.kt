/*
 * Adapts a one-argument Kotlin lambda to the Func_void_bool interface; invoke hands the Boolean to
 * it unchanged.
 */
package com.jalderix.nitro.miaoke.audioplayer

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import kotlin.jvm.functions.Function1

@Keep
@Suppress(
  "KotlinJniMissingFunction", "JoinDeclarationAndAssignment", "RedundantSuppression",
  "RedundantUnitReturnType", "SimpleRedundantLet", "LocalVariableName", "PropertyName")
@DoNotStrip
class Func_void_bool_java(
        private val function: Function1<Boolean, Unit>
): Func_void_bool {

        /**
         * The annotations stop shrinkers from removing or renaming invoke.
         */
        @Keep
@DoNotStrip
override fun invoke(value: Boolean): Unit {
        return function(value)
        }
}
