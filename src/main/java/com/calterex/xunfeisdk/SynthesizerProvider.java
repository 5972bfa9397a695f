/*
 * Supplies the speech synthesizer on demand: a lazy holder calls invoke once, and it creates the
 * synthesizer from the stored React context with no init listener.
 */
package com.calterex.xunfeisdk;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.facebook.react.bridge.ReactApplicationContext;
import com.iflytek.cloud.SpeechSynthesizer;

final class SynthesizerProvider extends Lambda<SpeechSynthesizer> implements Function0<SpeechSynthesizer> {
    final ReactApplicationContext context;

    SynthesizerProvider(ReactApplicationContext reactApplicationContext) {
        // Lambda takes the function's arity, zero because invoke has no parameters.
        super(0);
        this.context = reactApplicationContext;
    }

    @Override
    public final SpeechSynthesizer invoke() {
        return SpeechSynthesizer.createSynthesizer(this.context, null);
    }
}
