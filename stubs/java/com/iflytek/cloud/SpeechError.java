package com.iflytek.cloud;

/** Stand-in for iFlytek's SpeechError: why speaking ended early, from TextToSpeech's error code. */
public class SpeechError extends Exception {
    public SpeechError(int errorCode) {
        super("TextToSpeech error " + errorCode);
    }
}
