/*
 * Reads a per-device string from Settings.Secure through the stored context's content resolver,
 * using the given settings key.
 */
package com.welritia.bugfraudsdklib.services;

import android.content.Context;
import android.provider.Settings;

import ypncmcas.t;

@Deprecated
public final class ClientUtilsService {

    private Context context;

    public ClientUtilsService(Context context) {
        this.context = context;
    }

    public String getUniqueId() {
        return Settings.Secure.getString(context.getContentResolver(), t.a(48493));
    }
}
