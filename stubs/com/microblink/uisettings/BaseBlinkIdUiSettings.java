// STAND-IN (outside code): Microblink SDK base of the BlinkID UI settings, called members only. Carries the RecognizerBundle to the scan activity and builds a BlinkIdOverlayController around the subclass's overlay view.
package com.microblink.uisettings;

import android.app.Activity;
import android.content.Intent;

import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.RecognizerBundle;
import com.microblink.fragment.overlay.blinkid.BlinkIdOverlayController;
import com.microblink.fragment.overlay.blinkid.BlinkIdOverlayView;
import com.microblink.view.recognition.ScanResultListener;

public abstract class BaseBlinkIdUiSettings extends UISettings<BlinkIdOverlayController> {

    private final RecognizerBundle recognizerBundle;

    protected BaseBlinkIdUiSettings(RecognizerBundle recognizerBundle) {
        super();
        this.recognizerBundle = recognizerBundle;
    }

    protected BaseBlinkIdUiSettings(Intent intent) {
        super(intent);
        this.recognizerBundle = new RecognizerBundle(new Recognizer[0]);
        this.recognizerBundle.loadFromIntent(intent);
    }

    protected abstract BlinkIdOverlayView createOverlayView();

    /** Whether the scan screen stays in portrait. */
    protected boolean isLockedToPortrait() {
        return false;
    }

    public RecognizerBundle getRecognizerBundle() {
        return recognizerBundle;
    }

    @Override
    public void saveToIntent(Intent intent) {
        super.saveToIntent(intent);
        recognizerBundle.saveToIntent(intent);
    }

    @Override
    public BlinkIdOverlayController createOverlayController(Activity activity, ScanResultListener scanResultListener) {
        return new BlinkIdOverlayController(recognizerBundle, getCameraSettings(), isLockedToPortrait(),
                scanResultListener, createOverlayView());
    }
}
