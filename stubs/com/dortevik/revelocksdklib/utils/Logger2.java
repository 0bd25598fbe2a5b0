// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib.utils;

import android.util.Log;

/** The SDK's log: info lines prefixed with the owner's class name; verbose and info can be switched. */
public class Logger2 {
    private static final String TAG = "Revelock";
    private static volatile boolean infoEnabled;
    private static volatile boolean verboseEnabled;

    private final String prefix;

    public Logger2(Object owner) {
        this.prefix = owner == null ? "" : owner.getClass().getSimpleName() + ": ";
    }

    public static void setInfoEnabled(boolean enabled) { infoEnabled = enabled; }
    public static void setVerboseEnabled(boolean enabled) { verboseEnabled = enabled; }
    public static boolean isInfoEnabled() { return infoEnabled; }
    public static boolean isVerboseEnabled() { return verboseEnabled; }

    public void logInfoWithPrefix(String message, Object... args) {
        if (infoEnabled) {
            Log.i(TAG, prefix + format(message, args));
        }
    }

    public void error(String message, Object[] args) {
        Log.e(TAG, prefix + format(message, args));
    }

    public static void logDebug(Object value) {
        if (verboseEnabled) {
            Log.d(TAG, String.valueOf(value));
        }
    }

    public static void logInfoLines(String text) {
        if (infoEnabled && text != null) {
            for (String line : text.split("\n")) {
                Log.i(TAG, line);
            }
        }
    }

    public static void logInfoChunked(String text, int chunk) {
        if (infoEnabled && text != null && chunk > 0) {
            for (int i = 0; i < text.length(); i += chunk) {
                Log.i(TAG, text.substring(i, Math.min(text.length(), i + chunk)));
            }
        }
    }

    private static String format(String message, Object[] args) {
        StringBuilder sb = new StringBuilder(String.valueOf(message));
        if (args != null) {
            for (Object a : args) {
                sb.append(' ').append(a);
            }
        }
        return sb.toString();
    }
}
