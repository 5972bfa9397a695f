/*
 * Bridges text-to-speech and speech evaluation to JavaScript as the module named "XunFei".
 * Synthesis needs initializeXunFei before startSpeaking or synthesize, which otherwise reject
 * their promise. The synthesizer is built lazily on first use. One shared synthesizerListener
 * turns each synthesis callback into an EVENT_TTS event whose "type" field names the callback.
 * evaluateRead and evaluateFile start the evaluator singleton and settle their promise from its
 * listener. stopEvaluating can set shouldIgnoreIseResult so that later results resolve with null
 * instead.
 */
package com.calterex.xunfeisdk;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

public final class XunFeiModule extends ReactContextBaseJavaModule {
    private final ReactApplicationContext mContext;
    /**
     * Holds a SynthesizerProvider, so the synthesizer is created by the first getSynthesizer call,
     * even if that call comes from pauseSpeaking on a fresh module.
     */
    private final Lazy synthesizer;
    private final SynthesizerListener synthesizerListener;
    /**
     * Set once by initializeXunFei and never cleared.
     */
    private boolean initialized;
    /**
     * Volatile so a value written by stopEvaluating is seen by evaluator listener callbacks
     * whatever thread they run on; each evaluation start resets it to false.
     */
    private volatile boolean shouldIgnoreIseResult;
    private int listenerCount;

    /**
     * The first getValue runs SynthesizerProvider.invoke and caches the result; a null synthesizer
     * makes the check throw instead of returning.
     */
    private SpeechSynthesizer getSynthesizer() {
        Object value = this.synthesizer.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (SpeechSynthesizer) value;
    }

    /**
     * The type is put after merging, so a "type" key inside data is overwritten by the event name.
     */
    private void sendTTS(String type, @Nullable WritableMap data) {
        WritableMap params = Arguments.createMap();
        if (data != null) {
            params.merge(data);
        }
        params.putString("type", type);
        this.mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("EVENT_TTS", params);
    }

    @Override
    @NonNull
    public String getName() {
        return "XunFei";
    }

    public XunFeiModule(@NonNull final ReactApplicationContext reactContext) {
        super(reactContext);

        this.mContext = reactContext;
        // Built eagerly, but it only references the lazy holder through getSynthesizer calls made
        // later.
        this.synthesizer = LazyKt.lazy(new SynthesizerProvider(reactContext));
        this.synthesizerListener = new SynthesizerListener() {
            public void onCompleted(@Nullable SpeechError error) {
                // A null error means success, sent as errCode 0 with a null errDesc.
                int errCode = error != null ? error.getErrorCode() : 0;
                String errDesc = error != null ? error.getErrorDescription() : null;
                WritableMap params = Arguments.createMap();
                params.putInt("errCode", errCode);
                params.putString("errDesc", errDesc);
                XunFeiModule.this.sendTTS("Completed", params);
            }

            public void onSpeakBegin() {
                XunFeiModule.this.sendTTS("Begin", null);
            }

            public void onSpeakPaused() {
                XunFeiModule.this.sendTTS("Paused", null);
            }

            public void onSpeakResumed() {
                XunFeiModule.this.sendTTS("Resumed", null);
            }

            public void onSpeakProgress(int percent, int beginPos, int endPos) {
                WritableMap params = Arguments.createMap();
                params.putInt("percent", percent);
                params.putInt("beginPos", beginPos);
                params.putInt("endPos", endPos);
                XunFeiModule.this.sendTTS("SpeakProgress", params);
            }

            public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
                WritableMap params = Arguments.createMap();
                params.putInt("percent", percent);
                params.putInt("beginPos", beginPos);
                params.putInt("endPos", endPos);
                params.putString("text", info);
                XunFeiModule.this.sendTTS("BufferProgress", params);
            }

            // Intentionally emits nothing.
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }
        };
    }

    @ReactMethod
    public final void pauseSpeaking() {
        // Skips the call when the synthesizer does not report speaking; resumeSpeaking and
        // stopSpeaking use the same guard.
        if (!this.getSynthesizer().isSpeaking()) {
            return;
        }

        this.getSynthesizer().pauseSpeaking();
    }

    @ReactMethod
    public final void resumeSpeaking() {
        if (!this.getSynthesizer().isSpeaking()) {
            return;
        }

        this.getSynthesizer().resumeSpeaking();
    }

    @ReactMethod
    public final void stopSpeaking() {
        if (!this.getSynthesizer().isSpeaking()) {
            return;
        }

        this.getSynthesizer().stopSpeaking();
    }

    @ReactMethod
    public final void prepareTTS() {
        // Acts on the global utility that initializeXunFei creates.
        SpeechUtility.getUtility().setParameter("tts", "engine_start");
    }

    /**
     * Only keys found in SpeechParameterKeys' map are forwarded, under the mapped name, with the value
     * passed as its toString(). A null info or a null value changes nothing.
     */
    private void setParams(ReadableMap info) {
        if (info != null) {
            Iterator it = info.getEntryIterator();

            while (it.hasNext()) {
                Map.Entry item = (Map.Entry) it.next();

                String key = (String) item.getKey();
                Object value = item.getValue();

                SpeechParameterKeys keyMap = SpeechParameterKeys.INSTANCE;
                if (keyMap.keys().containsKey(key) && value != null) {
                    // Numbers arrive from JavaScript as doubles, so a value 50 is sent as "50.0".
                    this.getSynthesizer().setParameter(keyMap.keys().get(key), value.toString());
                }
            }
        }

    }

    @ReactMethod
    public final void startSpeaking(@NonNull String script, @Nullable ReadableMap info, @NonNull Promise promise) {
        if (!this.initialized) {
            promise.reject("XunFeiSDKModule", "XunFeiSDK not initialized", (Throwable) null);
        } else {
            // Set before setParams, so a mapped key in info naming the same parameter would
            // replace it.
            this.getSynthesizer().setParameter("engine_type", "cloud");
            this.setParams(info);
            this.getSynthesizer().startSpeaking(script, this.synthesizerListener);
            // Success is judged right after the start call, so the promise settles here, not when
            // speech ends; the end is reported as an EVENT_TTS "Completed" event.
            if (this.getSynthesizer().isSpeaking()) {
                promise.resolve(null);
            } else {
                promise.reject("XunFeiSDKModule", "XunFeiSDK invoke failed", (Throwable) null);
            }
        }
    }

    @ReactMethod
    public final void synthesize(@NonNull String script, @Nullable ReadableMap info, @NonNull String filePath, @NonNull Promise promise) {
        if (!this.initialized) {
            promise.reject("XunFeiSDKModule", "XunFeiSDK not initialized", (Throwable) null);
        } else {
            this.getSynthesizer().setParameter("engine_type", "cloud");
            this.setParams(info);
            // Writes synthesized audio to filePath with the same listener, so progress and
            // completion events are emitted as for speaking.
            this.getSynthesizer().synthesizeToUri(script, filePath, this.synthesizerListener);
            if (this.getSynthesizer().isSpeaking()) {
                promise.resolve(null);
            } else {
                promise.reject("XunFeiSDKModule", "XunFeiSDK invoke failed", (Throwable) null);
            }
        }
    }

    @ReactMethod
    public final void initializeXunFei(@NonNull String appId) {
        // Repeated calls are ignored, so only the first appId takes effect.
        if (this.initialized) {
            return;
        }

        // For example, appId "abc" gives the parameter string "appid=abc".
        SpeechUtility.createUtility(this.mContext, "appid=" + appId);
        this.initialized = true;
    }

    @ReactMethod
    public final void addListener(@NonNull String eventName) {
        this.listenerCount++;
    }

    @ReactMethod
    public final void removeListeners(int count) {
        this.listenerCount -= count;
    }

    /**
     * The init code is ignored.
     */
    private static void onEvaluateFileInit(int code) {
    }

    @ReactMethod
    public final void evaluateFile(@NonNull String filePath, @NonNull String script, @Nullable ReadableMap info, @NonNull Promise promise) {
        // Reuses the existing evaluator instance and creates one only when none exists.
        SpeechEvaluator evaluator = SpeechEvaluator.getEvaluator();
        if (evaluator == null) {
            evaluator = SpeechEvaluator.createEvaluator(this.mContext, XunFeiModule::onEvaluateFileInit);
        }

        // Without info, no evaluation parameters are applied by this call.
        if (info != null) {
            SpeechOptions adapter = new SpeechOptions(info);
            EvaluatorParameters.apply(evaluator, adapter);
        }

        // audio is supplied through writeAudio instead of the microphone
        evaluator.setParameter("audio_source", "-1");
        // Reset before starting so this run's results are delivered unless stopEvaluating(true)
        // follows.
        this.shouldIgnoreIseResult = false;
        int ret = evaluator.startEvaluating(script, null, new EvaluatorListener() {
            // isLast is not checked, so the first result callback resolves the promise.
            public void onResult(@Nullable EvaluatorResult result, boolean isLast) {
                if (XunFeiModule.this.shouldIgnoreIseResult) {
                    promise.resolve(null);
                } else {
                    promise.resolve(result != null ? result.getResultString() : null);
                }
            }

            public void onError(@Nullable SpeechError error) {
                if (XunFeiModule.this.shouldIgnoreIseResult) {
                    promise.resolve(null);
                } else {
                    int errorCode = error != null ? error.getErrorCode() : 0;
                    String errorDesc = error != null ? error.getErrorDescription() : null;
                    // A null error gives code "0". For example, error code 11401 with no
                    // description rejects with code "11401" and reason "Unknown error".
                    String reason = errorDesc != null ? errorDesc : "Unknown error";
                    promise.reject(String.valueOf(errorCode), reason, (Throwable) null);
                }
            }

            public void onBeginOfSpeech() {
            }

            public void onEndOfSpeech() {
            }

            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }

            public void onVolumeChanged(int volume, byte[] data) {
            }
        });
        // A non-zero start code rejects and returns before the file is read or the session
        // stopped.
        if (ret != 0) {
            promise.reject((new Exception("ISE 启动失败，错误码: " + ret)));
            return;
        }

        byte[] bytes = null;

        try {
            // The whole file is read into memory and later written in a single writeAudio call.
            bytes = FilesKt.readBytes(new File(filePath));
        } catch (Exception ex) {
            promise.reject(ex);
        }

        if (bytes != null) {
            try {
                // An interrupted sleep is ignored, and the write still goes ahead.
                Thread.sleep(100L);
            } catch (InterruptedException ignored) {
            }

            boolean writeResult = evaluator.writeAudio(bytes, 0, bytes.length);
            if (!writeResult) {
                promise.reject((String) null, "write audio failed", (Throwable) null);
            }
        }

        // Reached on every path after a successful start, including a failed read or write.
        evaluator.stopEvaluating();
    }

    @ReactMethod
    public final void evaluateRead(@NonNull String script, @Nullable ReadableMap info, @NonNull Promise promise) {
        SpeechEvaluator evaluator = SpeechEvaluator.getEvaluator();
        if (evaluator == null) {
            evaluator = SpeechEvaluator.createEvaluator(this.mContext, XunFeiModule::onEvaluateReadInit);
        }

        if (info != null) {
            SpeechOptions adapter = new SpeechOptions(info);
            EvaluatorParameters.apply(evaluator, adapter);
        }

        this.shouldIgnoreIseResult = false;
        int ret = evaluator.startEvaluating(script, null, new EvaluatorListener() {
            public void onResult(@Nullable EvaluatorResult result, boolean isLast) {
                if (XunFeiModule.this.shouldIgnoreIseResult) {
                    promise.resolve(null);
                } else {
                    promise.resolve(result != null ? result.getResultString() : null);
                }
            }

            public void onError(@Nullable SpeechError error) {
                if (XunFeiModule.this.shouldIgnoreIseResult) {
                    promise.resolve(null);
                } else {
                    // Unlike evaluateFile, the SpeechError itself is passed to reject, not a code
                    // and description.
                    promise.reject(error);
                }
            }

            public void onBeginOfSpeech() {
            }

            public void onEndOfSpeech() {
            }

            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }

            public void onVolumeChanged(int volume, byte[] data) {
            }
        });
        // No audio is written here, and nothing follows, so no return is needed after the
        // rejection.
        if (ret != 0) {
            promise.reject(new Exception("ISE 启动失败，错误码: " + ret));
        }
    }

    /**
     * The init code is ignored.
     */
    private static void onEvaluateReadInit(int code) {
    }

    private static void onStopEvaluatingInit(int code) {
    }

    @ReactMethod
    public final void stopEvaluating(boolean shouldIgnore, @NonNull Promise promise) {
        SpeechEvaluator evaluator = SpeechEvaluator.getEvaluator();
        if (evaluator == null) {
            evaluator = SpeechEvaluator.createEvaluator(this.mContext, XunFeiModule::onStopEvaluatingInit);
        }

        // Set before stopping, so any listener callback that stopping triggers resolves with null
        // when shouldIgnore is true.
        this.shouldIgnoreIseResult = shouldIgnore;
        // Creating an evaluator when none exists lets this call run before any evaluation has
        // started.
        evaluator.stopEvaluating();
        // Resolves at once, without waiting for the evaluation's own promise to settle.
        promise.resolve(null);
    }
}
