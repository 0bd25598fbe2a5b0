// STAND-IN (outside code): Microblink SDK error dialog factory, called members only. Builds the dialog shown when the camera or the scan fails; closing it runs the given action.
package com.microblink.fragment.overlay.components;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.microblink.library.R;

public class ErrorDialogFactory {

    public AlertDialog createErrorDialog(Activity activity, Throwable error, final Runnable onClose) {
        String message = error.getMessage() != null ? error.getMessage() : activity.getString(R.string.mb_error_initializing);
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.mb_warning_title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.mb_dismiss_error_dialog, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (onClose != null) {
                            onClose.run();
                        }
                    }
                })
                .create();
    }
}
