// STAND-IN (outside code): missing SDK class, written from its callers (RecognizerInitTask, NativeRecognizerWrapper): the life of the recognition engine.
package com.microblink.photopay.secured;

public enum RecognizerState {
    PRE_INIT,
    INITIALIZING,
    READY
}
