// STAND-IN (outside code): missing SDK class, written from its callers (MyApplication, PhotoPayComponent, the Kosovo recognizers). The recognition engine (native) is not rebuilt.
package com.microblink.photopay.util;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/** Asks the host fragment's activity for the camera permission. */
public class CameraPermissionManager {
    public static final int REQUEST_CODE = 104;
    private final Fragment fragment;

    public CameraPermissionManager(Fragment fragment) {
        this.fragment = fragment;
    }

    public boolean hasCameraPermission() {
        return fragment.getContext() != null
                && ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public void askForCameraPermission() {
        if (!hasCameraPermission()) {
            fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
        }
    }
}
