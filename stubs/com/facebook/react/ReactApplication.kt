// Stand-in for React Native: an application that holds a ReactHost.
package com.facebook.react

interface ReactApplication {
  val reactHost: ReactHost
}
