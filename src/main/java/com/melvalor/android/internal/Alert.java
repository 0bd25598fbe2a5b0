/*
 * Builds a long-duration toast centred on screen, with the title and message joined by a
 * separator, using the application context from DependencyManager. showView displays it and
 * removeView cancels and drops it. If no context is available, no toast is built and both later
 * calls do nothing.
 */
package com.melvalor.android.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melvalor.android.internal.util.Logger;

import ypncmcas.t;

/**
 * Shows alerts as a centered toast.
 */
class Alert {
    private static final String TAG = null;

    private Toast toast;

    static {
        t.a(Alert.class, 2819);
    }

    /**
     * Build the toast for the given title and message.
     */
    Alert(String title, String message) {
        Context context = DependencyManager.getAppContext();
        if (context == null) {
            toast = null;
            return;
        }

        toast = Toast
                .makeText(context,
                        title + t.a(59601) + message,
                        Toast.LENGTH_LONG);

        toast.setGravity(Gravity.CENTER, 0, 0);

        // getView can return null, and then the text keeps its default alignment; only the toast
        // itself is centred.
        View toastView = toast.getView();
        if (toastView != null) {
            TextView toastTextView = toastView.findViewById(android.R.id.message);
            if (toastTextView != null) {
                toastTextView.setGravity(Gravity.CENTER);
            }
        }
    }

    /**
     * Show the toast, if one was built.
     */
    void showView() {
        if (toast == null) {
            return;
        }

        Logger.log(3000, t.a(59605), null, t.a(59604));
        toast.show();
    }

    /**
     * Cancel and release the toast.
     */
    void removeView() {
        if (toast == null) {
            return;
        }

        Logger.log(3000, t.a(59603), null, t.a(59602));
        toast.cancel();
        // Dropping the reference makes later showView and removeView calls no-ops, so a removed
        // toast cannot be shown again.
        toast = null;
    }
}
