// STAND-IN (outside code): missing SDK type, written from its caller (CaptureSession), which only holds one. The camera is not rebuilt.
package com.microblink.photopay.secured;

/** Drives a camera for a capture session. */
public interface CameraController {
}
