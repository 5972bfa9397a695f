/*
 * Holds one shared lookup, built at class load, from JS option keys to iFlytek parameter names;
 * EvaluatorParameters reads it on every apply.
 */
package com.calterex.xunfeisdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The keys JS uses for speech options, each with the iFlytek parameter it sets.
 */
public final class SpeechParameterKeys {
  public static final SpeechParameterKeys INSTANCE = new SpeechParameterKeys();

  private final Map<String, String> keys = new HashMap<>();

  /**
   * JS camelCase keys become snake_case parameters; five of the fourteen, such as speed, keep
   * their name.
   */
  private SpeechParameterKeys() {
    keys.put("voiceName", "voice_name");
    keys.put("speed", "speed");
    keys.put("pitch", "pitch");
    keys.put("volume", "volume");
    keys.put("engineType", "engine_type");
    keys.put("sampleRate", "sample_rate");
    keys.put("textEncoding", "text_encoding");
    keys.put("language", "language");
    keys.put("category", "category");
    keys.put("audioSource", "audio_source");
    keys.put("resultLevel", "result_level");
    keys.put("vadBos", "vad_bos");
    keys.put("vadEos", "vad_eos");
    keys.put("speechTimeout", "speech_timeout");
  }

  /**
   * Returns the same map on every call.
   */
  public Map<String, String> keys() {
    return keys;
  }
}
