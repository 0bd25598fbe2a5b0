// STAND-IN (outside code): missing SDK class, written from its callers (MyApplication, PhotoPayComponent, the Kosovo recognizers). The recognition engine (native) is not rebuilt.
package com.microblink.photopay.intent;

/** How recognizers travel between activities: in the intent, or persisted and referenced. */
public enum IntentDataTransferMode {
    STANDARD,
    OPTIMISED,
    PERSISTED_OPTIMISED
}
