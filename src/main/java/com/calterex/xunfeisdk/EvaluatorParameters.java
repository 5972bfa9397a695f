/*
 * Walks the converted options and sets only those with a known mapping: {speed: 50, foo: 1} sets
 * "speed" to "50" and skips foo.
 */
package com.calterex.xunfeisdk;

import com.iflytek.cloud.SpeechEvaluator;

import java.util.Map;

/**
 * Applies speech options to the evaluator: each option that SpeechParameterKeys names sets its parameter; the
 * others are left out.
 */
public final class EvaluatorParameters {
  private EvaluatorParameters() {
  }

  public static void apply(SpeechEvaluator evaluator, SpeechOptions options) {
    // Fetched once per apply from the shared singleton.
    Map<String, String> keys = SpeechParameterKeys.INSTANCE.keys();
    for (Map.Entry<String, String> option : options.values().entrySet()) {
      String parameter = keys.get(option.getKey());
      if (parameter != null) {
        evaluator.setParameter(parameter, option.getValue());
      }
    }
  }
}
