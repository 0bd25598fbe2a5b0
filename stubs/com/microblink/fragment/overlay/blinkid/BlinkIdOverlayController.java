// STAND-IN (outside code): Microblink SDK BlinkID overlay controller, called members only. Runs a RecognizerBundle in the fragment's scanning view under a BlinkIdOverlayView.
package com.microblink.fragment.overlay.blinkid;

import android.os.Bundle;

import com.microblink.entities.recognizers.RecognizerBundle;
import com.microblink.fragment.RecognizerRunnerFragment;
import com.microblink.fragment.overlay.BaseOverlayController;
import com.microblink.fragment.overlay.components.settings.OverlayCameraSettings;
import com.microblink.view.recognition.ScanResultListener;

public class BlinkIdOverlayController extends BaseOverlayController {

    private final RecognizerBundle recognizerBundle;
    private final OverlayCameraSettings cameraSettings;
    private final boolean rotationLocked;
    private final BlinkIdOverlayView overlayView;

    public BlinkIdOverlayController(RecognizerBundle recognizerBundle, OverlayCameraSettings cameraSettings,
                                    boolean rotationLocked, ScanResultListener scanResultListener,
                                    BlinkIdOverlayView overlayView) {
        super(scanResultListener);
        this.recognizerBundle = recognizerBundle;
        this.cameraSettings = cameraSettings;
        this.rotationLocked = rotationLocked;
        this.overlayView = overlayView;
    }

    @Override
    public void onRecognizerRunnerViewCreated(RecognizerRunnerFragment fragment) {
        super.onRecognizerRunnerViewCreated(fragment);
        cameraSettings.apply(recognizerRunnerView);
        recognizerRunnerView.setRecognizerBundle(recognizerBundle);
        recognizerRunnerView.addChildView(overlayView.createLayout(fragment.getActivity(), recognizerRunnerView), false);
        torchController.setup(recognizerRunnerView);
        overlayView.onScanStarted();
    }

    @Override
    public void resumeScanning() {
        super.resumeScanning();
        overlayView.onScanStarted();
    }

    @Override
    protected void clearSavedState() {
        recognizerBundle.clearSavedState();
    }

    @Override
    protected void cleanupOverlay() {
        overlayView.cleanup();
    }

    @Override
    protected void saveState(Bundle outState) {
        recognizerBundle.saveState();
    }

    @Override
    protected int getSplashScreenLayoutResourceId() {
        return 0;
    }

    @Override
    protected int getBeepSoundResourceId() {
        return 0;
    }

    @Override
    protected boolean isRotationLocked() {
        return rotationLocked;
    }
}
