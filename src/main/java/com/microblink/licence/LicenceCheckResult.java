/*
 * Immutable result of a licence check: a validity flag, a validUntil value and a failure reason
 * from the nested enum. Only code in this package can construct it.
 */
package com.microblink.licence;

public class LicenceCheckResult {
    public final boolean valid;
    public final long validUntil;
    public final LicenceFailureReason reason;

    LicenceCheckResult(boolean valid, long validUntil, LicenceFailureReason reason) {
        this.valid = valid;
        this.validUntil = validUntil;
        this.reason = reason;
    }

    public enum LicenceFailureReason {
        RemoteLock,
        PermissionExpired,
        PayloadCorrupted,
        PayloadSignatureVerificationFailed,
        IncorrectTokenState
    }
}
