// Stand-in for React Native: lists the modules of a package by name.
package com.facebook.react.module.model

fun interface ReactModuleInfoProvider {
  fun getReactModuleInfos(): Map<String, ReactModuleInfo>
}
