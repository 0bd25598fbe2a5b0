// STAND-IN (outside code): missing SDK class, written from its caller (CaptureSession), which makes one for itself. The camera is not rebuilt.
package com.microblink.photopay.secured;

/** Handles the frames of one capture session. */
public class FrameHandler {
    public final CaptureSession session;

    public FrameHandler(CaptureSession session) {
        this.session = session;
    }
}
