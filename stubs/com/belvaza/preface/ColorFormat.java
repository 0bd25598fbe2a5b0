// STAND-IN (outside code): missing SDK class, written from its callers (the liveness capture, reports and the video JNI bridge).
package com.belvaza.preface;

/** Pixel layout of an image handed to the engine. */
public enum ColorFormat {
    BGR24,
    RGB24,
    GRAYSCALE8
}
