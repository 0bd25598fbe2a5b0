/*
 * Picks a camera size for a video resolution preset. The default preset first tries the base
 * class's default size. Other presets, except maximum, look for the 16:9 size at the preset's
 * ideal height using scoreSize. The maximum preset takes the largest supported size whose width is
 * divisible by 4. Any path can return null.
 */
package com.microblink.photopay.secured;

import android.hardware.Camera;

import com.microblink.photopay.hardware.camera.CameraType;
import com.microblink.photopay.hardware.camera.VideoResolutionPreset;
import com.microblink.photopay.util.Log;

import strings.StringLookup;

public final class VideoSizeSelector extends CameraSizeSelector {

    public final VideoResolutionPreset preset;

    public VideoSizeSelector(final Camera camera, final VideoResolutionPreset videoResolutionPreset) {
        super(camera);
        this.preset = videoResolutionPreset;
    }

    @Override
    public final void logPreset() {
        Log.i(this, StringLookup.get(15701), preset);
    }

    @Override
    public final double scoreSize(final Camera.Size size, final double idealRatio, final long idealPixelCount, final CameraType cameraType) {
        // Sizes the base class rejects score positive infinity, so every allowed size scores
        // lower.
        if (!isSizeAllowed(size, cameraType)) {
            return Double.POSITIVE_INFINITY;
        }
        // Pixel-count error is weighted 1200 and aspect error 1100. For a 1280x720 size against an
        // ideal of 2073600 pixels at 16:9, the area ratio is 0.444. That gives 1200 × 0.556 ≈ 667,
        // plus 0 for the exact aspect.
        return (1200.0 * Math.abs(((double) size.width * (double) size.height) / (double) idealPixelCount - 1.0))
                + (1100.0 * Math.abs((double) size.width / (double) size.height - idealRatio));
    }

    @Override
    public final Camera.Size findBestSize(final int vTop, final int vBottom, final CameraType cameraType) {
        // With no supported sizes known, there is nothing to choose from.
        if (supportedSizes == null) {
            return null;
        }
        Log.v(this, StringLookup.get(15699), vTop, vBottom);

        // If the default preset has no default size, the code falls through to the ideal-height
        // search below.
        if (preset == VideoResolutionPreset.VIDEO_RESOLUTION_DEFAULT) {
            Camera.Size bestSize = getDefaultSize(cameraType);
            if (bestSize != null) {
                return bestSize;
            }
        }

        if (preset != VideoResolutionPreset.VIDEO_RESOLUTION_MAX_AVAILABLE) {
            final double idealRatio = 16.0 / 9.0;
            final int idealHeight = preset.getIdealHeight();
            // For example, an ideal height of 720 gives round(1280.0) = 1280, so the target area
            // is 921600.
            final long idealWidth = Math.round(idealHeight * idealRatio);

            Log.i(this, StringLookup.get(15700), idealWidth, preset.getIdealHeight());

            return findClosestSize(supportedSizes, idealRatio, idealWidth * idealHeight, cameraType);
        }

        // find largest available resolution
        Camera.Size maxSize = null;
        long maxSizeArea = 0;
        for (Camera.Size size : supportedSizes) {
            // Widths that are not a multiple of 4 are skipped. If none qualify, null is returned.
            if (size.width % 4 != 0) {
                continue;
            }

            // The product is computed in long so large sizes cannot overflow int.
            long sizeArea = (long) size.width * size.height;
            if (sizeArea > maxSizeArea) {
                maxSize = size;
                maxSizeArea = sizeArea;
            }
        }

        return maxSize;
    }
}
