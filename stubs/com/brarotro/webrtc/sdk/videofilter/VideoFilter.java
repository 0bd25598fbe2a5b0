// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.videofilter;

import android.content.Context;
import android.graphics.Bitmap;

/** A filter applied to camera frames; it hands each processed frame back to its manager. */
public interface VideoFilter {
    void start(int width, int height, int fps, Context context, VideoFilterManager manager) throws VideoFilterException;

    void applyFilter(Bitmap bitmap, int rotationDegrees, long timestampNs);

    void stop();

    interface EventListener {
        void onError(VideoFilterException exception);
    }
}
