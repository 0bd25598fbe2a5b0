// STAND-IN (outside code): missing SDK class, written from its callers (the Marketing Cloud SDK storage and analytics files in the tree).
package com.salesforce.marketingcloud;

import java.util.Locale;

/** The SDK's log: lines go to MarketingCloudSdk.log, the format filled with its arguments. */
public final class Logger2 {
    private Logger2() {
    }

    public static String createTag(String name) {
        return "~$" + name;
    }

    public static String makeTag(String name) {
        return createTag(name);
    }

    private static void out(int level, String tag, Throwable t, String format, Object... args) {
        String text = format == null ? null : (args == null || args.length == 0 ? format : String.format(Locale.ENGLISH, format, args));
        MarketingCloudSdk.log(level, tag + ": " + text, t);
    }

    public static void verbose(String tag, String format, Object... args) { out(MCLogListener.VERBOSE, tag, null, format, args); }
    public static void debug(String tag, String format, Object... args) { out(MCLogListener.DEBUG, tag, null, format, args); }
    public static void info(String tag, String format, Object... args) { out(MCLogListener.INFO, tag, null, format, args); }
    public static void warnMessage(String tag, String format, Object... args) { out(MCLogListener.WARN, tag, null, format, args); }
    public static void warn(String tag, Throwable t, String format, Object... args) { out(MCLogListener.WARN, tag, t, format, args); }
    public static void error(String tag, String format, Object... args) { out(MCLogListener.ERROR, tag, null, format, args); }
    public static void error(String tag, Throwable t, String format, Object... args) { out(MCLogListener.ERROR, tag, t, format, args); }
    public static void errorWithCause(String tag, Throwable t, String message) { out(MCLogListener.ERROR, tag, t, message); }
}
