/*
 * Returns a random UUID that identifies this installation, creating it on the first call and
 * storing it in private shared preferences so later calls get the same value.
 */
package com.microblink.photopay.secured;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import strings.StringLookup;

public abstract class InstallationIdProvider {

    public static String getInstallationId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(StringLookup.get(96979), Context.MODE_PRIVATE);
        String installationId = preferences.getString(StringLookup.get(96980), null);
        // With nothing stored yet, a new UUID is saved with apply(), which writes in the
        // background.
        if (installationId == null) {
            installationId = UUID.randomUUID().toString();
            preferences.edit().putString(StringLookup.get(96980), installationId).apply();
        }
        return installationId;
    }
}
