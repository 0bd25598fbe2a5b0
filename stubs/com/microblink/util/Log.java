// STAND-IN (outside code): Microblink SDK logger, written from its callers (the overlay controllers and views): logs through android.util.Log under the caller's class name, formatting the message with its arguments.
package com.microblink.util;

/** Logs under the class name of the object that logs. */
public final class Log {
    private Log() {
    }

    public static void e(Object caller, String message, Object... args) {
        android.util.Log.e(tag(caller), format(message, args));
    }

    public static void e(Object caller, Throwable throwable, String message, Object... args) {
        android.util.Log.e(tag(caller), format(message, args), throwable);
    }

    public static void w(Object caller, String message, Object... args) {
        android.util.Log.w(tag(caller), format(message, args));
    }

    public static void i(Object caller, String message, Object... args) {
        android.util.Log.i(tag(caller), format(message, args));
    }

    public static void d(Object caller, String message, Object... args) {
        android.util.Log.d(tag(caller), format(message, args));
    }

    private static String tag(Object caller) {
        if (caller == null) {
            return "Microblink";
        }
        Class<?> c = caller instanceof Class ? (Class<?>) caller : caller.getClass();
        return c.getSimpleName();
    }

    private static String format(String message, Object... args) {
        if (message == null) {
            return "null";
        }
        return args == null || args.length == 0 ? message : String.format(message, args);
    }
}
