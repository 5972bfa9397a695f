// Stand-in for the Play Install Referrer library: the referrer the Play Store recorded at install.
package com.android.installreferrer.api

class ReferrerDetails(
  val installReferrer: String,
  val referrerClickTimestampSeconds: Long,
  val installBeginTimestampSeconds: Long,
  val googlePlayInstantParam: Boolean,
)
