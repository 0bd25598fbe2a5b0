// STAND-IN (outside code): missing SDK class, written from its caller (RecognizerInitTask): told when the recognizer cannot be set up.
package com.microblink.photopay.secured;

public interface RecognizerErrorListener {
    void onRecognizerError(Throwable error);
}
