package com.melvalor.android.internal.util;

import java.util.TimeZone;

import StringLookup.StringLookup;

public class DeviceUtil
{
    // Get manufacturer and model, or a fixed name when running on an emulator
    public static String machine()
    {
        if (isEmulator()) {
            return StringLookup.get(29639);
        }
        return android.os.Build.MANUFACTURER + StringLookup.get(29640) + android.os.Build.MODEL;
    }

    /**
     * Counts as an emulator when the build fingerprint contains either of two looked-up
     * substrings.
     */
    public static boolean isEmulator()
    {
        return android.os.Build.FINGERPRINT.contains(StringLookup.get(29637)) || android.os.Build.FINGERPRINT.contains(StringLookup.get(29638));
    }

    // Get OS version
    public static String osVersion()
    {
        return android.os.Build.VERSION.RELEASE;
    }

    // Get timezone ID
    public static String timeZoneString()
    {
        TimeZone tz = TimeZone.getDefault();
        // Returns null rather than throwing if no default time zone is available.
        return tz != null ? tz.getID() : null;
    }
}
