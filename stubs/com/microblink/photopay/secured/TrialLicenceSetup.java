// STAND-IN (outside code): missing SDK class, written from its caller (RecognizerInitTask): sets up scanning under a trial licence, which must pass the SDK's licence check too (no key passes it in this build).
package com.microblink.photopay.secured;

import android.content.Context;

import com.microblink.photopay.MicroblinkSDK;

public enum TrialLicenceSetup {
    INSTANCE;

    /** Throws InvalidLicenceKeyException when there is no valid licence. */
    public void setUp(Context context) {
        MicroblinkSDK.requireValidLicence();
    }
}
