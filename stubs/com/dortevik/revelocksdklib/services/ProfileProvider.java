// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib.services;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.dortevik.revelocksdklib.utils.di.Injectable;

/** The device profile string and whether the network is usable. */
@Injectable
public class ProfileProvider {
    public String currentProfile() {
        return Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.PRODUCT;
    }

    @SuppressWarnings("deprecation")
    public boolean isEnabled(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
