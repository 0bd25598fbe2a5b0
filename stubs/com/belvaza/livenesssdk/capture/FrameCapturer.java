// STAND-IN (outside code): missing SDK class, written from its callers (the preview presenter, which takes the shared instance as its detector).
package com.belvaza.livenesssdk.capture;

/** The process-wide capture detector of camera frames. */
public class FrameCapturer extends CaptureDetector {

    /** Receives the crop of the camera frames and the capture's frame state. */
    public interface FrameCallback {
        void setCropRect(int sampleWidth, int sampleHeight, int captureWidth, int captureHeight);

        void onFrameState(boolean grace, boolean darkness, boolean workflowPoi);
    }

    private static FrameCapturer instance;

    public static synchronized FrameCapturer getInstance() {
        if (instance == null) {
            instance = new FrameCapturer();
        }
        return instance;
    }
}
