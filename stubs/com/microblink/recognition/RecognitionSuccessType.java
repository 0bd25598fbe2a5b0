// STAND-IN (outside code): Microblink SDK scan outcome, written from its callers (the overlay controllers, ScanResultListener).
package com.microblink.recognition;

public enum RecognitionSuccessType {
    UNSUCCESSFUL,
    PARTIAL,
    STAGE_SUCCESSFUL,
    SUCCESSFUL
}
