// STAND-IN (outside code): missing Microblink BlinkID SDK helper, written from its callers (the recognizers' DPI setters): checks a requested image resolution.
package com.microblink.entities.recognizers.blinkid.imageoptions.dpi;

/** Checks the dots per inch asked for a returned image before the recognizer takes it. */
public final class DpiOptionsUtils {
    /** Lowest resolution accepted: screen resolution. */
    public static final int MIN_DPI = 72;
    /** Highest resolution accepted: a fine document scan. */
    public static final int MAX_DPI = 600;

    private DpiOptionsUtils() {
    }

    /** @throws IllegalArgumentException if dpi lies outside [MIN_DPI, MAX_DPI] */
    public static void checkDpiRange(int dpi) {
        if (dpi < MIN_DPI || dpi > MAX_DPI) {
            throw new IllegalArgumentException("DPI must be between " + MIN_DPI + " and " + MAX_DPI + ", was " + dpi);
        }
    }
}
