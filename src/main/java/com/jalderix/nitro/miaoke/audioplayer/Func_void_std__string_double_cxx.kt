/*
 * Lets native code hand a string-and-double callback to Kotlin: the constructor is private and
 * takes a HybridData, so instances come from native code, and invoke passes both values to
 * invoke_cxx.
 */
package com.jalderix.nitro.miaoke.audioplayer

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import dalvik.annotation.optimization.FastNative
import com.facebook.proguard.annotations.DoNotStrip

/**
 * C++ implementation of Func_void_std__string_double.
 * Forwards each call to the native function held by [mHybridData].
 */
@Keep
@Suppress(
        "KotlinJniMissingFunction", "JoinDeclarationAndAssignment", "RedundantSuppression",
        "RedundantUnitReturnType", "SimpleRedundantLet", "LocalVariableName", "PropertyName")
@DoNotStrip
class Func_void_std__string_double_cxx @Keep @DoNotStrip private constructor(hybridData: HybridData): Func_void_std__string_double {
    /**
     * No Kotlin code reads this field, so the annotations are what stop shrinkers from dropping
     * it.
     */
    @Keep
    @DoNotStrip
    private val mHybridData: HybridData = hybridData

    @Keep
@DoNotStrip
override fun invoke(error: String, value: Double): Unit {
        return invoke_cxx(error, value)
        }
@FastNative
        private external fun invoke_cxx(error: String, value: Double): Unit
}
