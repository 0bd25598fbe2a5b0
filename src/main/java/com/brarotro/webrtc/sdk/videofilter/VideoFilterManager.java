package com.brarotro.webrtc.sdk.videofilter;

import android.graphics.Bitmap;
import android.os.Handler;

/**
 * Channel through which a VideoFilter reports back to its manager. In DefaultVideoFilterManager,
 * notifyFrameProcessed is what requests the next frame, so a filter that never calls it receives
 * no further frames.
 */
public interface VideoFilterManager {

    /**
     * Notify the manager that video filter performed filtering of the frame represented by {@link Bitmap} object.
     *
     * @param bitmap          {@link Bitmap} object to convert to VideoFrame
     * @param rotationDegrees rotation of the frame
     * @param timestampNS     capture timestamp in nanoseconds
     */
    void notifyFrameProcessed(Bitmap bitmap, int rotationDegrees, long timestampNS);

    /**
     * Notify an error in the pipeline.
     *
     * @param exception {@link VideoFilterException} instance to notify listener with.
     */
    void notifyError(VideoFilterException exception);

    /**
     * @return {@link Handler} which holds a {@link HandlerThread} used by the video filter
     */
    Handler getFilterHandler();

    /**
     * @return {@link VideoFilter} to be used
     */
    VideoFilter getVideoFilter();


    /**
     * Configures the framerate for the video filter
     * @param fps the desired framerate of the filtered stream.
     */
    void configureFramerate(int fps);

    /**
     * @return current framerate of the processed frames
     */
    int getCurrentFramerate();
}
