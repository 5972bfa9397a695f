// Stand-in for React Native: the older name of BaseReactPackage.
package com.facebook.react

abstract class TurboReactPackage : BaseReactPackage()
