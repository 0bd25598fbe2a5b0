// STAND-IN (outside code): missing SDK class, written from its callers (MyApplication, PhotoPayComponent, the Kosovo recognizers). The recognition engine (native) is not rebuilt.
package com.microblink.licence;

import android.util.Base64;

/**
 * Checks a licence: a Base64 payload that carries the vendor's signature. The vendor's
 * verification key is not part of this build, so no licence passes; an unreadable payload is
 * reported as corrupted.
 */
public final class LicenceChecker {
    private LicenceChecker() {
    }

    public static LicenceCheckResult check(byte[] licence) {
        if (licence == null || licence.length == 0) {
            return new LicenceCheckResult(false, 0L, LicenceCheckResult.LicenceFailureReason.PayloadCorrupted);
        }
        byte[] payload;
        try {
            payload = Base64.decode(new String(licence, java.nio.charset.StandardCharsets.US_ASCII).trim(), Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return new LicenceCheckResult(false, 0L, LicenceCheckResult.LicenceFailureReason.PayloadCorrupted);
        }
        if (payload.length == 0) {
            return new LicenceCheckResult(false, 0L, LicenceCheckResult.LicenceFailureReason.PayloadCorrupted);
        }
        return new LicenceCheckResult(false, 0L, LicenceCheckResult.LicenceFailureReason.PayloadSignatureVerificationFailed);
    }
}
