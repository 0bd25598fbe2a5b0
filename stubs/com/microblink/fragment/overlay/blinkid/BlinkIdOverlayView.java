// STAND-IN (outside code): Microblink SDK base of the BlinkID overlay views, called members only. Builds the view drawn over the scanning view and follows the scan.
package com.microblink.fragment.overlay.blinkid;

import android.app.Activity;
import android.view.View;

import com.microblink.view.recognition.RecognizerRunnerView;

public abstract class BlinkIdOverlayView {

    /** Creates the overlay layout for the given scanning view (not yet added to it). */
    public abstract View createLayout(Activity activity, RecognizerRunnerView recognizerRunnerView);

    /** The back/close button was pressed or the scan ended. */
    public void cleanup() {
    }

    /** Scanning (re)started. */
    public void onScanStarted() {
    }
}
