// STAND-IN (outside code): missing Microblink BlinkID SDK type, written from its callers (BlinkIdRecognizerTemplate): the holder of a DewarpedImageCallback that the recognizer hands to its native engine once and then only swaps the callback in.
package com.microblink.entities.recognizers.blinkid.generic;

/** Holds the user's {@link DewarpedImageCallback} for the native engine; the recognizer replaces {@link #callback} in place. */
final class NativeDewarpedImageCallback {
    DewarpedImageCallback callback;

    NativeDewarpedImageCallback(DewarpedImageCallback callback) {
        this.callback = callback;
    }
}
