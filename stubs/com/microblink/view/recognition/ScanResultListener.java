// STAND-IN (outside code): Microblink SDK interface, gets the outcome of a scan from a RecognizerRunnerView or an overlay.
package com.microblink.view.recognition;

import com.microblink.recognition.RecognitionSuccessType;

public interface ScanResultListener {
    void onScanningDone(RecognitionSuccessType recognitionSuccessType);

    void onUnrecoverableError(Throwable throwable);
}
