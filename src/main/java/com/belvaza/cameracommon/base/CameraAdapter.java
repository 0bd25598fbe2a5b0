/*
 * Abstract base for camera backends: subclasses must supply init, configure and saveFrame, and
 * isAvailable reports false unless overridden. The three unsupported methods log a looked-up tag
 * and message, then throw a RuntimeException with that message, so a call to any of them never
 * returns normally.
 */
package com.belvaza.cameracommon.base;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.util.Size;

import java.util.List;

import strings.StringLookup;

public abstract class CameraAdapter {
    public boolean isAvailable() {
        return false;
    }

    public void unsupportedCameraSizes(List<Camera.Size> available) {
        // The tag and message come from StringLookup by numeric key, and the same message is both
        // logged and thrown.
        final String TAG = StringLookup.get(16308);
        final String s = StringLookup.get(16309);
        Log.e(TAG, s);
        throw new RuntimeException(s);
    }

    public abstract boolean configure(int width, int height, int frameRate, String format, Context context);

    public void unsupportedPreviewSizes(List<Size> availableOutputSizes, boolean isScalerStreamConfMap) {
        final String TAG = StringLookup.get(16310);
        final String s = StringLookup.get(16311);
        Log.e(TAG, s);
        throw new RuntimeException(s);
    }

    public abstract boolean init(Context context);

    public boolean unsupportedSaveFrame(byte[] frame, Context context, int targetWidth, int targetHeight) {
        final String TAG = StringLookup.get(16312);
        final String s = StringLookup.get(16313);
        Log.e(TAG, s);
        throw new RuntimeException(s);
    }

    public abstract boolean saveFrame(byte[] frame, int targetWidth, int targetHeight, Context context);
}
