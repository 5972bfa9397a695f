// Stand-in for React Native's UI manager: a view's Fabric state, read by native code.
package com.facebook.react.uimanager

interface StateWrapper
