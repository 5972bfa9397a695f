/*
 * Empty holder that cannot be instantiated, since its only constructor is private.
 */
package com.jalderix.nitro.tencentaudiorecognize;

public final class TencentAudioResourceIds {
  private TencentAudioResourceIds() {
  }
}
