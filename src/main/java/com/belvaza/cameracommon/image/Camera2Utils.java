/*
 * Looks up cameras through the Camera2 CameraManager by lens facing, and reports whether the
 * camera with a given facing has a full or level-3 hardware level. Each method walks
 * getCameraIdList in order and reads CameraCharacteristics for each id until one matches. A
 * CameraAccessException is logged and turns into the not-found result.
 */
package com.belvaza.cameracommon.image;

import android.app.Activity;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Log;

import stringpool.StringLookup;

/**
 * Utility helpers for working with the Camera2 API.
 */
public class Camera2Utils {
    /**
     * Returns CameraCharacteristics.LENS_FACING_BACK when a back camera exists, or -1 when none
     * does or the camera service fails.
     */
    public static int getBackCameraId(Activity activity) {
        int cameraId = Camera2Utils.findCameraIdByFacing(activity, CameraCharacteristics.LENS_FACING_BACK);
        return cameraId;
    }

    public static int getFrontCameraId(Activity activity) {
        int cameraId = Camera2Utils.findCameraIdByFacing(activity, CameraCharacteristics.LENS_FACING_FRONT);
        return cameraId;
    }

    /**
     * Only the first listed camera with the requested facing decides the answer; later cameras
     * with the same facing are not checked.
     */
    public static boolean isFullLevelCamera(Activity activity, int lensFacing) {
        CameraManager manager = (CameraManager) activity.getSystemService(StringLookup.get(92937));
        try {
            String[] cameraIds = manager.getCameraIdList();
            int count = cameraIds.length;

            for(int index = 0; index < count; ++index) {
                String id = cameraIds[index];
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                Integer level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                // Cameras that report no facing or no hardware level are skipped rather than
                // counted as a mismatch.
                if (level != null && facing != null && facing == lensFacing) {
                    // LIMITED, LEGACY and EXTERNAL levels all yield false here.
                    return level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL || level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3;
                }
            }
        } catch (CameraAccessException e) {
            Log.e(StringLookup.get(92939), StringLookup.get(92938) + e.getMessage());
        }
        return false;
    }

    private static int findCameraIdByFacing(Activity activity, int facing) {
        CameraManager  manager = (CameraManager)activity.getSystemService(StringLookup.get(92940));
        try {
            String[] cameraIds = manager.getCameraIdList();
            String[] ids = cameraIds;
            int count = cameraIds.length;

            for(int index = 0; index < count; ++index) {
                String id = ids[index];
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                Integer ori = characteristics.get(CameraCharacteristics.LENS_FACING);
                // The facing argument itself is returned on a match, not the id string from
                // getCameraIdList.
                if (ori != null && ori == facing) {
                    return facing;
                }
            }
        } catch (CameraAccessException e) {
            Log.e(StringLookup.get(92942), StringLookup.get(92941) + e.getMessage());
        }
        return -1;
    }
}
