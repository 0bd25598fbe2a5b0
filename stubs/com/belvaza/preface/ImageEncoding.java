// STAND-IN (outside code): missing SDK class, written from its callers (the liveness capture, reports and the video JNI bridge).
package com.belvaza.preface;

/** Output encodings of the engine's image encoder. */
public enum ImageEncoding {
    BMP,
    JPEG,
    PNG
}
