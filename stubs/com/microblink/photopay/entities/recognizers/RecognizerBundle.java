// STAND-IN (outside code): missing SDK class, written from its callers (MyApplication, PhotoPayComponent, the Kosovo recognizers). The recognition engine (native) is not rebuilt.
package com.microblink.photopay.entities.recognizers;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The recognizers one scan runs, in order. */
public class RecognizerBundle {
    public enum RecognitionDebugMode { DEFAULT, DETECTION_TEST, RECOGNITION_TEST }

    private final Recognizer[] recognizers;
    private boolean allowMultipleResults;
    private int numMsBeforeTimeout = 10000;

    public RecognizerBundle(Recognizer... recognizers) {
        if (recognizers == null || recognizers.length == 0) {
            throw new IllegalArgumentException("At least one recognizer is needed");
        }
        this.recognizers = recognizers.clone();
    }

    public Recognizer[] getRecognizers() {
        return recognizers.clone();
    }

    public List<Recognizer> asList() {
        return new ArrayList<>(Arrays.asList(recognizers));
    }

    public void setAllowMultipleScanResultsOnSingleImage(boolean allow) {
        allowMultipleResults = allow;
    }

    public boolean shouldAllowMultipleScanResultsOnSingleImage() {
        return allowMultipleResults;
    }

    public void setNumMsBeforeTimeout(int ms) {
        numMsBeforeTimeout = ms;
    }

    public int getNumMsBeforeTimeout() {
        return numMsBeforeTimeout;
    }

    /** Puts the recognizers, with their results, into the intent. */
    public void saveToIntent(Intent intent) {
        intent.putExtra(RecognizerBundle.class.getName(), recognizers);
    }
}
