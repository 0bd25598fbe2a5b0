// STAND-IN (outside code): missing SDK class (the SDK's short-named log helper), written from its callers (the storage upgrade steps b ... h in the tree).
package com.salesforce.marketingcloud;

/** a: a tag for a name; b: an error line; e: a warning line. */
public final class g {
    private g() {
    }

    public static String a(String name) {
        return Logger2.createTag(name);
    }

    public static void b(String tag, String format, Object... args) {
        Logger2.error(tag, format, args);
    }

    public static void b(String tag, Throwable t, String format, Object... args) {
        Logger2.error(tag, t, format, args);
    }

    public static void e(String tag, Throwable t, String format, Object... args) {
        Logger2.warn(tag, t, format, args);
    }
}
