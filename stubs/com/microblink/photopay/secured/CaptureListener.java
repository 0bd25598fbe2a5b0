// STAND-IN (outside code): missing SDK type, written from its caller (CaptureSession), which only holds one. The camera is not rebuilt.
package com.microblink.photopay.secured;

/** Told about the captures of a capture session. */
public interface CaptureListener {
}
