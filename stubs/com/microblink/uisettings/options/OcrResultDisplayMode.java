// STAND-IN (outside code): Microblink SDK enum, how recognized characters are shown over the camera preview.
package com.microblink.uisettings.options;

public enum OcrResultDisplayMode {
    /** Recognized characters are shown as animated dots. */
    ANIMATED_DOTS,
    /** Recognized characters are shown as static characters. */
    STATIC_CHARS,
    /** Nothing is shown. */
    NONE
}
