// STAND-IN (outside code): the SDK's file log settings, written from its caller (RecognizerInitTask): the folder the engine writes its log files to.
package com.microblink.photopay.util;

import android.content.Context;

import java.io.File;

public final class FileLog {
    private FileLog() {
    }

    /** The engine's log folder, in the app's cache. */
    public static String getLogFolder(Context context) {
        return new File(context.getCacheDir(), "microblink-log").getAbsolutePath();
    }
}
