/*
 * Turns a throwable into the text of its full stack trace and also writes that trace to the debug
 * log.
 */
package org.brarotro.mobile.messaging.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.brarotro.mobile.messaging.logging.MobileMessagingLogger;

public abstract class ExceptionUtils {
    /**
     * The private constructor leaves the class usable only through its static helper.
     */
    private ExceptionUtils() {
    }

    public static String stacktrace(Throwable t) {
        // A null throwable yields null, not an empty string, and nothing is logged.
        if (t == null)
            return null;

        PrintWriter printWriter = null;
        try {
            StringWriter stringWriter = new StringWriter();
            printWriter = new PrintWriter(stringWriter);
            // The trace goes to the debug log before it is built into the returned string, so each
            // call logs it once.
            MobileMessagingLogger.d(Log.getStackTraceString(t));
            t.printStackTrace(printWriter);
            return stringWriter.toString();
        } finally {
            // Any error while closing the writer is ignored, so the string built above is still
            // returned.
            if (printWriter != null) {
                try {
                    printWriter.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
