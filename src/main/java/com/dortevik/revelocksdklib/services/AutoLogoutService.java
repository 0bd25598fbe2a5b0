/*
 * Watches the device id reported by SessionState and ends the user's session when it changes
 * between calls to begin. begin compares the id with the value kept in lastUserId. On a change it
 * either posts the configured AutoLogoutAction to the main thread or, with no action set, shows a
 * non-cancelable dialog that counts down once per second through LogoutCountdown and then finishes
 * the Activity via ActivityFinisher. finish resets lastUserId, and isActive reports whether the
 * stored value still equals the current id. UI work is posted through a main-looper Handler.
 */
package com.dortevik.revelocksdklib.services;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dortevik.revelocksdklib.AutoLogoutAction;
import com.dortevik.revelocksdklib.utils.ActivityFinisher;
import com.dortevik.revelocksdklib.utils.Logger2;
import com.dortevik.revelocksdklib.utils.di.Inject;
import com.dortevik.revelocksdklib.utils.di.Injectable;

import java.util.Locale;

import strings.StringLookup;

@Injectable
public class AutoLogoutService implements Monitor {
    public static final String userKey;
    public static final String sessionKey;
    public final static int defaultDelay = 0;
    /**
     * Delay in milliseconds between countdown ticks, so each step of the dialog lasts about one
     * second.
     */
    private final static int POLL_TIMEOUT = 1000;
    public final Context context;
    public final Logger2 logger;
    public final ActivityFinisher activityFinisher;
    public final SessionState userProvider;
    /**
     * Last device id seen by begin. It starts at a looked-up string and is replaced by finish, and
     * by scheduleLogout when the Activity is finishing.
     */
    public String lastUserId = StringLookup.get(80926);
    /**
     * Starting value of the countdown. With five ticks of POLL_TIMEOUT, the Activity is finished
     * roughly five seconds after the dialog appears.
     */
    private static final int CNT_SECONDS = 5;
    /**
     * When null, begin falls back to the dialog countdown instead of calling an action.
     */
    public AutoLogoutAction logoutAction;

    @Inject
    public AutoLogoutService(final Context context, final ActivityFinisher activityFinisher,
                             final SessionState userProvider) {
        this.context = context;
        this.activityFinisher = activityFinisher;
        this.userProvider = userProvider;
        this.logger = new Logger2(this);
    }

    /**
     * Check whether the session value changed. If so, run the logout action,
     * or show an AlertDialog countdown when no action is set.
     */
    @Override
    public void begin() {
        final String deviceId = this.userProvider.getDeviceId();
        // A null id, or one equal to the stored value, means nothing changed, so only a log line
        // is written and lastUserId is left as it is.
        if (deviceId == null || this.lastUserId.equals(deviceId)) {
            this.logger.logInfoWithPrefix(StringLookup.get(80930), this.userProvider.getDeviceId());
            return;
        }
        this.logger.logInfoWithPrefix(StringLookup.get(80928), this.userProvider.getDeviceId());
        if (this.logoutAction == null) {
            this.scheduleLogout();
            this.logger.logInfoWithPrefix(StringLookup.get(80929), new Object[0]);
        } else {
            // The action's boolean result only selects which log message is written. A delay of 0
            // means a plain post to the main looper.
            this.runOnMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AutoLogoutService.this.logoutAction.logout()) {
                        AutoLogoutService.this.logger.logInfoWithPrefix(StringLookup.get(16572), new Object[0]);
                    } else {
                        AutoLogoutService.this.logger.logInfoWithPrefix(StringLookup.get(16573), new Object[0]);
                    }
                }
            }, 0);
        }
        // Stored after scheduling, so a later begin with the same id returns early rather than
        // starting a second logout.
        this.lastUserId = deviceId;
    }

    /**
     * Reset the stored session value.
     */
    @Override
    public void finish() {
        this.lastUserId = StringLookup.get(80931);
        this.logger.logInfoWithPrefix(StringLookup.get(80932), new Object[0]);
    }

    public final boolean isActivityAlive() {
        // Casts without checking, so callers must first confirm the context is an Activity, as
        // scheduleLogout does.
        return !((Activity) this.context).isFinishing();
    }

    public final void scheduleLogout() {
        // A non-Activity context cannot host the dialog, so no logout is scheduled for it.
        if (this.context instanceof Activity) {
            if (!this.isActivityAlive()) {
                this.lastUserId = StringLookup.get(80933);
                return;
            }
            // Dialog creation is posted because AlertDialog.show must run on the main thread. The
            // first countdown tick follows POLL_TIMEOUT later.
            this.runOnMainThreadDelayed(new Runnable() {
                public void run() {
                    final AlertDialog alertDialog = AutoLogoutService.this.createLogoutDialog();
                    AutoLogoutService.this.scheduleCountdown(alertDialog, CNT_SECONDS);
                }
            }, 0);
        }
    }

    public final AlertDialog createLogoutDialog() {
        // setCancelable(false) keeps the user from dismissing the dialog, so the countdown runs to
        // its end. show returns the displayed dialog for later message updates.
        return new AlertDialog.Builder(this.context).setTitle(StringLookup.get(80934))
                .setMessage(this.formatCountdown(CNT_SECONDS)).setCancelable(false).show();
    }

    public final void finishActivity() {
        this.activityFinisher.finish((Activity) this.context);
    }

    @Override
    public boolean isActive() {
        return this.lastUserId.equals(this.userProvider.getDeviceId());
    }

    public void setLogoutAction(final AutoLogoutAction logoutAction) {
        this.logoutAction = logoutAction;
    }

    public final void scheduleCountdown(final AlertDialog alertDialog, final int n) {
        // Each tick builds a new LogoutCountdown holding n and posts it after POLL_TIMEOUT.
        this.runOnMainThreadDelayed(new LogoutCountdown(this, n, alertDialog), POLL_TIMEOUT);
    }

    public final String formatCountdown(final int n) {
        return String.format(Locale.ENGLISH, StringLookup.get(80927), n);
    }

    public final void runOnMainThread(final Runnable runnable) {
        this.runOnMainThreadDelayed(runnable, defaultDelay);
    }

    public final void runOnMainThreadDelayed(final Runnable runnable, final int n) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // Zero or negative delays post immediately rather than passing a non-positive value to
        // postDelayed.
        if (n > 0) {
            handler.postDelayed(runnable, (long) n);
        } else {
            handler.post(runnable);
        }
    }

    static {
        // Runs at class initialization, before any instance exists, so the StringLookup.get call
        // in the lastUserId initializer sees loaded strings.
        StringLookup.load(AutoLogoutService.class, 352);
        sessionKey = null;
        userKey = null;
    }
}
