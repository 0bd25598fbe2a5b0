// STAND-IN (outside code): Microblink SDK interface, a camera overlay driven by a RecognizerRunnerFragment.
package com.microblink.fragment.overlay;

import android.app.Activity;

import com.microblink.fragment.RecognizerRunnerFragment;
import com.microblink.recognition.RecognitionSuccessType;
import com.microblink.view.recognition.ScanResultListener;

public interface ScanningOverlay extends ScanResultListener {
    /** Called when the fragment is attached to its activity, before its view exists. */
    void onRecognizerRunnerFragmentAttached(RecognizerRunnerFragment fragment, Activity activity);

    /** Called once the fragment has created its RecognizerRunnerView. */
    void onRecognizerRunnerViewCreated(RecognizerRunnerFragment fragment);

    /** Called after each recognized frame. */
    void onFrameRecognitionDone(RecognitionSuccessType recognitionSuccessType);

    void pauseScanning();

    void resumeScanning();
}
