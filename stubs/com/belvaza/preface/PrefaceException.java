// STAND-IN (outside code): missing SDK class, written from its callers (the liveness capture, reports and the video JNI bridge).
package com.belvaza.preface;

/** Raised by the face image engine; the native engine is not part of this build, so every engine call raises it. */
public class PrefaceException extends Exception {
    public PrefaceException(String message) {
        super(message);
    }
}
