// STAND-IN (outside code): missing Microblink BlinkID SDK type, written from its callers (BlinkIdRecognizerTemplate): the holder of a ClassifierCallback that the recognizer hands to its native engine once and then only swaps the callback in.
package com.microblink.entities.recognizers.blinkid.generic;

import com.microblink.entities.recognizers.classifier.ClassifierCallback;

/** Holds the user's {@link ClassifierCallback} for the native engine; the recognizer replaces {@link #callback} in place. */
final class NativeClassifierCallback {
    ClassifierCallback callback;

    NativeClassifierCallback(ClassifierCallback callback) {
        this.callback = callback;
    }
}
