package com.brarotro.webrtc.sdk.impl.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.brarotro.webrtc.sdk.api.exception.MissingPermissionsException;

import ypncmcas.t;

/**
 * Checks Android runtime permissions and turns the first missing one into a
 * MissingPermissionsException.
 */
public class PermissionUtil {

    private PermissionUtil() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void assertPermission(Context context, String... permissions) throws MissingPermissionsException {
        // Permissions are checked in the order given, and the exception names only the first one
        // not granted; an empty list passes.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                throw new MissingPermissionsException(permission);
            }
        }
    }

    public static void assertHasBluetoothPermission(Context context) throws MissingPermissionsException {
        // On API 31 (Android S) and above, one extra permission is required first; the permission
        // checked next is required on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            assertPermission(context, t.a(33932));
        }
        assertPermission(context, t.a(33933));
    }
}
