/*
 * Filters the SDK's log messages and writes them to Android's Log. Levels are numbers where lower
 * means more severe: 1000 error, 2000 warning, 3000 info and 4000 debug. A message passes only
 * when its level is at most logThreshold. The threshold starts at -1, which drops every level
 * except Integer.MAX_VALUE, until a setter changes it.
 */
package com.melvalor.android.internal.util;

import android.util.Log;

import StringLookup.StringLookup;

public class Logger
{
    /**
     * volatile, so a threshold set on one thread is seen when logging on other threads.
     */
    private static volatile int logThreshold = -1;

    static {
        StringLookup.init(Logger.class, 2280);
    }

    public static void setLogThresholdToDefault(boolean changeOnlyIfNotSetYet)
    {
        // Returns early for any non-negative threshold. Only a negative value, such as the initial
        // -1, counts as unset here.
        if (changeOnlyIfNotSetYet && logThreshold >= 0) {
            return;
        }
        boolean debugBuild = HostAppUtil.appIsDebugBuildOrDebuggable();
        // Debug builds keep levels 1000 and 2000; other builds get 0, which drops every level
        // except Integer.MAX_VALUE.
        setLogThreshold(debugBuild ? 2000 : 0);
    }

    public static void setLogThreshold(int logThreshold)
    {
        Logger.logThreshold = logThreshold;
    }

    public static void log(int errorLevel, String tag, Throwable e, String... strings)
    {
        // Integer.MAX_VALUE is logged regardless of the threshold
        if (errorLevel < 1000 || (errorLevel > logThreshold && errorLevel != Integer.MAX_VALUE)) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(StringLookup.get(92934));
        sb.append(tag);
        sb.append(StringLookup.get(92935));
        if (strings != null) {
            for (String str: strings) {
                sb.append(str);
            }
        }
        String errTag = StringLookup.get(92936);

        if (errorLevel == Integer.MAX_VALUE) {
            Log.e(errTag, sb.toString(), e);
        }
        else if (errorLevel >= 4000) {
            Log.d(errTag, sb.toString(), e);
        } else if (errorLevel >= 3000) {
            Log.i(errTag, sb.toString(), e);
        } else if (errorLevel >= 2000) {
            Log.w(errTag, sb.toString(), e);
        } else if (errorLevel >= 1000) {
            Log.e(errTag, sb.toString(), e);
        }
    }
}
