/*
 * Finds and opens cameras through the android.hardware.Camera API by facing. findCameraIdByFacing
 * scans indices 0 to getNumberOfCameras()-1 and yields the first index with the requested facing,
 * or -1. The open methods build on it and report failure by returning null instead of throwing.
 */
package com.belvaza.cameracommon.image;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;

import stringpool.StringLookup;

/**
 * Utility helpers for working with the legacy android.hardware.Camera API.
 */
public class LegacyCameraUtils {

    public static int getBackCameraId() {
        int cameraId = LegacyCameraUtils.findCameraIdByFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
        return cameraId;
    }

    public static int getFrontCameraId() {
        int cameraId = LegacyCameraUtils.findCameraIdByFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
        return cameraId;
    }

    /**
     * Remark: This implementation only supports two cameras (front facing and back facing)
     */
    public static Camera openDefaultCamera(Context context) {
        int cameraId = LegacyCameraUtils.getBackCameraId();
        int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;

        // With no back camera the method falls back to the front one; if that is missing too,
        // openCameraWithFacing returns null.
        if (cameraId == -1) {
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        }

        return LegacyCameraUtils.openCameraWithFacing(context, cameraFacing);
    }

    /**
     * Opens by raw index without checking the camera feature or facing; any exception from
     * Camera.open is logged and gives null.
     */
    public static Camera openCamera(int cameraId) {
        try {
            return Camera.open(cameraId);
        } catch (Exception e) {
            Log.e(StringLookup.get(93239), StringLookup.get(93238) + e.getMessage());
            return null;
        }
    }

    public static Camera openCameraWithFacing(Context context, int cameraFacing) {
        Camera mCameraInstance = null;
        // Devices without the camera system feature return null before any index lookup.
        if (!hasCamera(context)) {
            return null;
        }
        int chosenCameraId = findCameraIdByFacing(cameraFacing);
        if (chosenCameraId == -1) {
            return null;
        }
        // Camera.open can still throw, for instance when another client holds the camera; the
        // exception is logged and the method falls through to return null.
        try {
            mCameraInstance = Camera.open(chosenCameraId);
        } catch (Exception e) {
            Log.e(StringLookup.get(93241), StringLookup.get(93240) + e.getMessage());
        }

        return mCameraInstance;
    }

    public static boolean hasCamera(Context context) {
        // Check if the device has a camera.
        return context.getPackageManager().hasSystemFeature(StringLookup.get(93242));
    }

    public static int findCameraIdByFacing(int cameraFacing) {
        int cameraId = -1;
        // Search for a camera with the requested facing
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == cameraFacing) {
                cameraId = i;
                break;
            }
        }

        return cameraId;
    }

}
