// STAND-IN (outside code): missing SDK class, written from its callers (MyApplication, PhotoPayComponent, the Kosovo recognizers). The recognition engine (native) is not rebuilt.
package com.microblink.photopay;

import com.microblink.licence.LicenceCheckResult;

/** Thrown or reported when scanning is asked for without a valid licence. */
public class InvalidLicenceKeyException extends RuntimeException {
    public final LicenceCheckResult.LicenceFailureReason reason;

    public InvalidLicenceKeyException(String message, LicenceCheckResult.LicenceFailureReason reason) {
        super(message);
        this.reason = reason;
    }
}
