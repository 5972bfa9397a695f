// Stand-in for fbjni's HybridData: the handle of an object's C++ half. The C++ half belongs to the
// host, which a JVM can't load, so the handle holds nothing.
package com.facebook.jni

class HybridData
