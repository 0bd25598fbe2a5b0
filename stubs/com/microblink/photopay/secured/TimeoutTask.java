// STAND-IN (outside code): missing SDK class, written from its caller (CaptureSession), which makes one for itself. The camera is not rebuilt.
package com.microblink.photopay.secured;

/** The timeout of one capture session. */
public class TimeoutTask {
    public final CaptureSession session;

    public TimeoutTask(CaptureSession session) {
        this.session = session;
    }
}
