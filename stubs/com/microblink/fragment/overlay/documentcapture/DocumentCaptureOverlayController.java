// STAND-IN (outside code): Microblink SDK document capture overlay controller, called members only. Runs the document capture recognizer in the fragment's scanning view under a DetectionOverlayView.
package com.microblink.fragment.overlay.documentcapture;

import android.content.Context;
import android.os.Bundle;

import com.microblink.entities.recognizers.RecognizerBundle;
import com.microblink.fragment.RecognizerRunnerFragment;
import com.microblink.fragment.overlay.BaseOverlayController;
import com.microblink.fragment.overlay.documentcapture.detectionui.DetectionOverlayView;
import com.microblink.library.R;
import com.microblink.metadata.MetadataCallbacks;
import com.microblink.view.recognition.ScanResultListener;

public class DocumentCaptureOverlayController extends BaseOverlayController {

    private final DocumentCaptureOverlaySettings settings;
    private final DetectionOverlayView overlayView;

    public DocumentCaptureOverlayController(DocumentCaptureOverlaySettings settings, ScanResultListener scanResultListener,
                                            DetectionOverlayView overlayView) {
        super(scanResultListener);
        this.settings = settings;
        this.overlayView = overlayView;
    }

    @Override
    public void onRecognizerRunnerViewCreated(RecognizerRunnerFragment fragment) {
        super.onRecognizerRunnerViewCreated(fragment);
        settings.getCameraSettings().apply(recognizerRunnerView);
        MetadataCallbacks metadataCallbacks = new MetadataCallbacks();
        if (settings.getDebugImageListener() != null) {
            metadataCallbacks.setDebugImageCallback(settings.getDebugImageListener());
        }
        recognizerRunnerView.setMetadataCallbacks(metadataCallbacks);
        recognizerRunnerView.setRecognizerBundle(new RecognizerBundle(
                settings.getRecognizerTransferable().getDocumentCaptureRecognizer()));
        recognizerRunnerView.addChildView(overlayView.createLayout(fragment.getActivity(), recognizerRunnerView), false);
        Context context = getContext();
        torchController.setup(overlayView.getTorchButton(), recognizerRunnerView,
                context.getDrawable(R.drawable.mb_ic_flash_off_24dp), context.getDrawable(R.drawable.mb_ic_flash_on_24dp));
    }

    @Override
    protected void clearSavedState() {
        settings.getRecognizerTransferable().clearSavedState();
    }

    @Override
    protected void cleanupOverlay() {
    }

    @Override
    protected void saveState(Bundle outState) {
        settings.getRecognizerTransferable().saveState();
    }

    @Override
    protected int getSplashScreenLayoutResourceId() {
        return settings.getSplashScreenLayoutResourceId();
    }

    @Override
    protected int getBeepSoundResourceId() {
        return settings.getBeepSoundResourceId();
    }

    @Override
    protected boolean isRotationLocked() {
        return false;
    }
}
