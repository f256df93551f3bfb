package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for iFlytek's SpeechSynthesizer: speaks through Android's TextToSpeech. A new text cuts
 * off the one being spoken. Each text's listener hears onSpeakBegin and then onCompleted on the
 * main thread: null when spoken to the end, a SpeechError when it failed or was cut off.
 */
public class SpeechSynthesizer {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, SynthesizerListener> listeners = new HashMap<>();
    private final TextToSpeech tts;
    private int utteranceCount;

    private SpeechSynthesizer(Context context, final InitListener initListener) {
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (initListener != null) {
                    initListener.onInit(status);
                }
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(final String utteranceId) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        SynthesizerListener listener = listeners.get(utteranceId);
                        if (listener != null) {
                            listener.onSpeakBegin();
                        }
                    }
                });
            }

            @Override
            public void onDone(String utteranceId) {
                complete(utteranceId, null);
            }

            @Override
            public void onError(String utteranceId) {
                complete(utteranceId, new SpeechError(TextToSpeech.ERROR));
            }

            @Override
            public void onStop(String utteranceId, boolean interrupted) {
                complete(utteranceId, new SpeechError(TextToSpeech.STOPPED));
            }
        });
    }

    /** The listener (may be null) hears whether the speech engine started. */
    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        // Builds a new TextToSpeech engine on every call, unlike iFlytek's SDK, which keeps a
        // single synthesizer that getSynthesizer also returns.
        return new SpeechSynthesizer(context, listener);
    }

    private void complete(final String utteranceId, final SpeechError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                SynthesizerListener listener = listeners.remove(utteranceId);
                if (listener != null) {
                    listener.onCompleted(error);
                }
            }
        });
    }

    /** Returns TextToSpeech's code: 0 when the text was queued. */
    public int startSpeaking(String text, SynthesizerListener listener) {
        String utteranceId = String.valueOf(++utteranceCount);
        listeners.put(utteranceId, listener);
        // Speaks with the device's default TextToSpeech voice, rate and volume, whereas iFlytek's
        // synthesizer speaks with the voice and speed set through its parameters.
        int code = tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
        if (code != TextToSpeech.SUCCESS) {
            complete(utteranceId, new SpeechError(code));
        }
        return code;
    }

    public void stopSpeaking() {
        tts.stop();
    }

    public boolean destroy() {
        tts.shutdown();
        return true;
    }
}
