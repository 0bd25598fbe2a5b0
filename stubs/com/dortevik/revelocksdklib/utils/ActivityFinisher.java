// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib.utils;

import android.app.Activity;

import com.dortevik.revelocksdklib.utils.di.Injectable;

/** Closes the app's task from the given activity (auto-logout). */
@Injectable
public class ActivityFinisher {
    public void finish(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finishAffinity();
        }
    }
}
