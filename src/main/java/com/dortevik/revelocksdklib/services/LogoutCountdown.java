/*
 * One tick of the logout dialog countdown: it shows one second less, then either finishes the
 * service's Activity at zero or schedules the next tick with the lowered count. Each tick is a new
 * instance. Starting from 5, the messages 4, 3, 2, 1, 0 appear, and the Activity is finished on
 * the fifth run.
 */
package com.dortevik.revelocksdklib.services;

import android.app.Activity;
import android.app.AlertDialog;

public class LogoutCountdown implements Runnable {
    public final int remainingSeconds;
    public final AlertDialog dialog;
    public final AutoLogoutService service;

    public LogoutCountdown(final AutoLogoutService service, final int remainingSeconds,
                           final AlertDialog dialog) {
        this.service = service;
        this.remainingSeconds = remainingSeconds;
        this.dialog = dialog;
    }

    public void run() {
        final int i = this.remainingSeconds - 1;
        this.dialog.setMessage(this.service.formatCountdown(i));
        if (i == 0) {
            this.service.activityFinisher.finish((Activity) this.service.context);
        } else {
            this.service.scheduleCountdown(this.dialog, i);
        }
    }
}
