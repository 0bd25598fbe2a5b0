/*
 * Sets or clears FLAG_SECURE on the window of an Activity context, which keeps window content out
 * of screenshots and non-secure displays. begin applies the flag once and records it in the static
 * secureApplied field, which every instance shares. An instance built while that field is set
 * calls begin itself, so new Activities get the flag too. finish clears the flag and both markers.
 * Window changes are posted to the main thread and made only when the default display reports
 * protected buffer support.
 */
package com.dortevik.revelocksdklib.services;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.dortevik.revelocksdklib.utils.di.Inject;
import com.dortevik.revelocksdklib.utils.di.Injectable;

import strings.StringLookup;

@Injectable
public class ScreenSecurity implements Monitor {
    public static final int defaultFlag;
    /**
     * Process-wide marker shared by all instances, while active tracks this instance alone.
     */
    public static boolean secureApplied;
    public boolean active;
    public final Context context;

    @Inject
    public ScreenSecurity(final Context context) {
        this.active = false;
        this.context = context;
        if (ScreenSecurity.secureApplied) {
            this.begin();
        }
    }

    @Override
    public void begin() {
        // A window already carrying FLAG_SECURE, a null window, or a non-Activity context all
        // count as secured, so begin returns without touching secureApplied.
        if (this.active || this.hasSecureFlag()) {
            return;
        }
        // The markers are set even when setSecureFlag changes nothing because the display lacks
        // protected buffer support.
        this.setSecureFlag(true);
        ScreenSecurity.secureApplied = true;
        this.active = true;
    }

    @Override
    public void finish() {
        // Guarded by the static marker, so finish on any instance clears the flag on its own
        // window and resets the marker for all.
        if (ScreenSecurity.secureApplied) {
            this.setSecureFlag(false);
            ScreenSecurity.secureApplied = false;
            this.active = false;
        }
    }

    public final boolean isDisplayFlagged() {
        final WindowManager windowManager = this.getWindowManager();
        // A null window manager yields false, which makes setSecureFlag do nothing.
        return windowManager != null && (windowManager.getDefaultDisplay().getFlags() & Display.FLAG_SUPPORTS_PROTECTED_BUFFERS) == Display.FLAG_SUPPORTS_PROTECTED_BUFFERS;
    }

    public final Window getWindow() {
        return ((Activity) this.context).getWindow();
    }

    public final WindowManager getWindowManager() {
        return ((Activity) this.context).getWindowManager();
    }

    public final boolean hasSecureFlag() {
        if (this.isActivityContext()) {
            final Window window = this.getWindow();
            return (window == null) ? Boolean.TRUE : ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0x0);
        }
        return Boolean.TRUE;
    }

    public final boolean isActivityContext() {
        return this.context instanceof Activity;
    }

    @Override
    public boolean isActive() {
        return this.active;
    }

    public final void setSecureFlag(final boolean secure) {
        if (this.isActivityContext() && this.isDisplayFlagged()) {
            final Window window = this.getWindow();
            if (window != null) {
                // Posted through a main-looper Handler so the flag changes on the UI thread. The
                // captured boolean decides between adding and clearing.
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (secure) {
                            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                        } else {
                            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                        }
                    }
                };
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.post(runnable);
            }
        }
    }

    static {
        StringLookup.load(ScreenSecurity.class, 2113);
        ScreenSecurity.secureApplied = false;
        defaultFlag = 0;
    }
}
