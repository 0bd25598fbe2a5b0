// STAND-IN (outside code): missing SDK class, written from its caller (RecognizerInitTask): tells whether the app holds a full licence, from the SDK's licence check (which no key passes in this build).
package com.microblink.photopay.licence;

import com.microblink.photopay.MicroblinkSDK;

public final class LicenceManager {
    private LicenceManager() {
    }

    public static boolean hasFullLicence() {
        return MicroblinkSDK.isLicenceValid();
    }
}
