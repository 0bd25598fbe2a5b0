/*
 * Shows a toast centered on screen, short by default or for a given duration. The work is posted
 * with runOnUiThread so callers on any thread can use it, and the toast is built from the
 * application context.
 */
package com.belvaza.cameracommon.image;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
    public ToastUtils() {
    }

    public static void showToast(final Activity context, final String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(final Activity context, final String message, final int duration) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context.getApplicationContext(), message, duration);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }
}
