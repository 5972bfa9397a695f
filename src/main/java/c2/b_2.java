package c2;

import com.iflytek.cloud.SpeechEvaluator;

import java.util.Map;

/**
 * Applies speech options to the evaluator: each option that c_2 names sets its parameter; the
 * others are left out.
 */
public final class b_2 {
  private b_2() {
  }

  public static void a(SpeechEvaluator evaluator, a_2 options) {
    Map<String, String> keys = c_2.a.a();
    for (Map.Entry<String, String> option : options.a().entrySet()) {
      String parameter = keys.get(option.getKey());
      if (parameter != null) {
        evaluator.setParameter(parameter, option.getValue());
      }
    }
  }
}
