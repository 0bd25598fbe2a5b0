// STAND-IN (outside code): missing SDK class, written from its subclass VideoSizeSelector: picks a preview size out of those the camera supports.
package com.microblink.photopay.secured;

import android.hardware.Camera;

import com.microblink.photopay.hardware.camera.CameraType;

import java.util.List;

/** Base of the camera size selectors: the camera's preview sizes and the scoring of them (lower is better). */
@SuppressWarnings("deprecation")
public abstract class CameraSizeSelector {
    public final Camera camera;
    public final List<Camera.Size> supportedSizes;

    protected CameraSizeSelector(Camera camera) {
        this.camera = camera;
        this.supportedSizes = camera.getParameters().getSupportedPreviewSizes();
    }

    public abstract void logPreset();

    public abstract double scoreSize(Camera.Size size, double idealRatio, long idealPixelCount, CameraType cameraType);

    public abstract Camera.Size findBestSize(int vTop, int vBottom, CameraType cameraType);

    /** The engine takes frames whose width is a multiple of 4. */
    public boolean isSizeAllowed(Camera.Size size, CameraType cameraType) {
        return size.width > 0 && size.height > 0 && size.width % 4 == 0;
    }

    /** The camera's preferred preview size for video, if it has one and it is allowed. */
    public Camera.Size getDefaultSize(CameraType cameraType) {
        Camera.Size size = camera.getParameters().getPreferredPreviewSizeForVideo();
        return size != null && isSizeAllowed(size, cameraType) ? size : null;
    }

    /** The size with the lowest finite score, or null when no size is allowed. */
    public Camera.Size findClosestSize(List<Camera.Size> sizes, double idealRatio, long idealPixelCount, CameraType cameraType) {
        Camera.Size best = null;
        double bestScore = Double.POSITIVE_INFINITY;
        for (Camera.Size size : sizes) {
            double score = scoreSize(size, idealRatio, idealPixelCount, cameraType);
            if (score < bestScore) {
                best = size;
                bestScore = score;
            }
        }
        return best;
    }
}
