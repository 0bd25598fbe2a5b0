// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.videofilter.util;

public final class MathUtil {
    private MathUtil() {
    }

    /** Greatest common divisor of a and b (Euclid). */
    public static int gcd(int a, int b) {
        while (b != 0) {
            int r = a % b;
            a = b;
            b = r;
        }
        return Math.abs(a);
    }
}
