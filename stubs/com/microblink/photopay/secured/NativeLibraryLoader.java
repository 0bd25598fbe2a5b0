// STAND-IN (outside code): missing SDK class, written from its callers (MyApplication, PhotoPayComponent, the Kosovo recognizers). The recognition engine (native) is not rebuilt.
package com.microblink.photopay.secured;

import android.util.Log;

/** Loads the recognition engine's native library once; without it recognizers cannot run. */
public final class NativeLibraryLoader {
    private static final String LIBRARY = "PhotoPay";
    private static volatile Boolean loaded;

    private NativeLibraryLoader() {
    }

    public static synchronized void load() {
        if (loaded != null) {
            return;
        }
        try {
            System.loadLibrary(LIBRARY);
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            loaded = false;
            Log.w("NativeLibraryLoader", "Native recognition library not available: " + e.getMessage());
        }
    }

    public static boolean isLoaded() {
        return Boolean.TRUE.equals(loaded);
    }
}
