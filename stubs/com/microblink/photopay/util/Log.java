// STAND-IN (outside code): the SDK's log helper, written from its callers (AnimationStarter, RecognizerInitTask, VideoSizeSelector): writes to the Android log under the caller's class name.
package com.microblink.photopay.util;

import java.util.Arrays;

/** Logs a message for a caller (an object or a class); the message's arguments follow it. */
public final class Log {
    private Log() {
    }

    public static void v(Object caller, String message, Object... args) {
        android.util.Log.v(tag(caller), text(message, args));
    }

    public static void d(Object caller, String message, Object... args) {
        android.util.Log.d(tag(caller), text(message, args));
    }

    public static void i(Object caller, String message, Object... args) {
        android.util.Log.i(tag(caller), text(message, args));
    }

    public static void w(Object caller, String message, Object... args) {
        android.util.Log.w(tag(caller), text(message, args));
    }

    public static void e(Object caller, String message, Object... args) {
        android.util.Log.e(tag(caller), text(message, args));
    }

    private static String tag(Object caller) {
        if (caller == null) {
            return "Microblink";
        }
        Class<?> type = caller instanceof Class ? (Class<?>) caller : caller.getClass();
        return type.getSimpleName().isEmpty() ? type.getName() : type.getSimpleName();
    }

    private static String text(String message, Object[] args) {
        return args == null || args.length == 0 ? String.valueOf(message) : message + " " + Arrays.toString(args);
    }
}
