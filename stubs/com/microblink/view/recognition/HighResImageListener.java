// STAND-IN (outside code): Microblink SDK interface, gets the high resolution frame a RecognizerRunnerView captured.
package com.microblink.view.recognition;

import com.microblink.image.highres.HighResImageWrapper;

public interface HighResImageListener {
    void onHighResImageAvailable(HighResImageWrapper highResImage);
}
