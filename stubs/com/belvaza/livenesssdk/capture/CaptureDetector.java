// STAND-IN (outside code): missing SDK class, written from its callers (the liveness capture view and its preview presenter).
package com.belvaza.livenesssdk.capture;

/**
 * Paces the capture: the view asks for the next frame, and the detector keeps a bounded count of
 * frames asked for until it is paused.
 */
public class CaptureDetector {

    /** Receives the detector's progress and the end of the capture. */
    public interface DetectorListener {
        void onAudioCollectionProgress(float progress);

        void onWorkflowFinished(byte[] lastFrame, boolean remote);
    }

    private int bufferSize = 1;
    private int pending;
    private boolean paused = true;
    private DetectorListener callback;

    public synchronized void setBufferSize(int bufferSize) {
        this.bufferSize = Math.max(1, bufferSize);
    }

    public synchronized void setCallback(DetectorListener callback) {
        this.callback = callback;
    }

    protected synchronized DetectorListener getCallback() {
        return callback;
    }

    /** Asks for one more frame; at most bufferSize requests wait at a time. */
    public synchronized void captureNext() {
        paused = false;
        if (pending < bufferSize) {
            pending++;
        }
    }

    /** Takes one waiting request, if any. */
    public synchronized boolean takeRequest() {
        if (paused || pending == 0) {
            return false;
        }
        pending--;
        return true;
    }

    /** Drops the waiting requests until the next captureNext. */
    public synchronized void pause() {
        paused = true;
        pending = 0;
    }

    public synchronized boolean isPaused() {
        return paused;
    }
}
