// Stands in for the iFlytek speech synthesizer: hands the text on to Android's TextToSpeech.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    private final Map<String, String> params = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TextToSpeech textToSpeech;
    private SynthesizerListener listener;

    private SpeechSynthesizer(Context context, InitListener initListener) {
        textToSpeech = new TextToSpeech(context.getApplicationContext(), status ->
                initListener.onInit(status == TextToSpeech.SUCCESS ? 0 : status));
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                mainHandler.post(() -> listener.onSpeakBegin());
            }

            @Override
            public void onDone(String utteranceId) {
                mainHandler.post(() -> listener.onCompleted(null));
            }

            @Override
            public void onError(String utteranceId) {
                onError(utteranceId, TextToSpeech.ERROR);
            }

            @Override
            public void onError(String utteranceId, int errorCode) {
                mainHandler.post(() -> listener.onCompleted(new SpeechError(errorCode, "语音合成出错")));
            }
        });
    }

    /**
     * Returns null until SpeechUtility.createUtility has run.
     */
    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return SpeechUtility.getUtility() == null ? null : new SpeechSynthesizer(context, listener);
    }

    /**
     * Parameters are only stored: the voice, engine and app id set here never reach TextToSpeech,
     * whereas the iFlytek synthesizer speaks with them.
     */
    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    /**
     * Replaces whatever is being spoken; the listener hears the start and the end.
     */
    public int startSpeaking(String text, SynthesizerListener listener) {
        this.listener = listener;
        return textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, String.valueOf(System.nanoTime()));
    }

    public void stopSpeaking() {
        textToSpeech.stop();
    }

    public boolean destroy() {
        textToSpeech.shutdown();
        return true;
    }
}
