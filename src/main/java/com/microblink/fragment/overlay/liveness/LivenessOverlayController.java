/*
 * Drives a liveness scan by sitting between the recognizer runner, a liveness recognizer and a
 * pluggable overlay view. The constructor binds the view, takes the recognizer from the settings'
 * transferable and hooks a callback that turns recognizer actions and errors into view calls. Once
 * the recognizer runner view exists, the controller configures camera, metadata, torch and
 * recognizer bundle, then tells the view that scanning started. A result other than UNSUCCESSFUL
 * pauses scanning and plays the beep. That result reaches the scan result listener only after the
 * view reports that its success or timeout animation has finished.
 */
package com.microblink.fragment.overlay.liveness;

import android.os.Bundle;

import com.microblink.entities.recognizers.RecognizerBundle;
import com.microblink.entities.recognizers.liveness.LivenessRecognizer;
import com.microblink.entities.recognizers.liveness.callback.LivenessAction;
import com.microblink.entities.recognizers.liveness.callback.LivenessCallback;
import com.microblink.entities.recognizers.liveness.callback.LivenessError;
import com.microblink.fragment.RecognizerRunnerFragment;
import com.microblink.fragment.overlay.BaseOverlayController;
import com.microblink.fragment.overlay.components.settings.OverlayCameraSettings;
import com.microblink.fragment.overlay.liveness.ui.LivenessUiError;
import com.microblink.fragment.overlay.verification.OverlayTorchStateListener;
import com.microblink.geometry.Rectangle;
import com.microblink.hardware.camera.CameraType;
import com.microblink.image.DebugImageListener;
import com.microblink.metadata.MetadataCallbacks;
import com.microblink.recognition.RecognitionSuccessType;
import com.microblink.util.Log;
import com.microblink.view.recognition.ScanResultListener;

import strings.StringTable;

public class LivenessOverlayController extends BaseOverlayController implements LivenessContract.OverlayController {

    /**
     * Face region handed to the recognizer by every controller; recognizer errors of kind
     * LIVENESS_ERROR_FACE_NOT_IN_ROI are shown as ERROR_FACE_NOT_POSITIONED.
     */
    private static final Rectangle FACE_ROI = new Rectangle(0.05f, 0.12f, 0.9f, 0.48f);
    private LivenessContract.OverlayView overlayView;
    private LivenessOverlaySettings settings;

    public LivenessOverlayController(LivenessOverlaySettings settings, ScanResultListener scanResultListener, LivenessContract.OverlayView overlayView) {
        super(scanResultListener);

        this.settings = settings;
        this.overlayView = overlayView;
        // Binding here lets the view call back into onBackButtonClicked and onTorchButtonClicked.
        this.overlayView.bindOverlayController(this);
        this.livenessRecognizer = settings.getLivenessRecognizerTransferable().getLivenessRecognizer();
        // livenessCallback is set by its field initializer, which Java runs before this
        // constructor body, so it is non-null here even though it is declared lower in the class.
        this.livenessRecognizer.setLivenessCallback(livenessCallback);
        livenessRecognizer.setFaceRoi(FACE_ROI);
    }

    @Override
    protected void clearSavedState() {
        settings.getLivenessRecognizerTransferable().clearSavedState();
    }

    @Override
    protected void cleanupOverlay() {
        overlayView.cleanup();
    }

    @Override
    public void onBackButtonClicked() {
        fragment.getActivity().onBackPressed();
    }

    @Override
    public void onRecognizerRunnerViewCreated(RecognizerRunnerFragment fragment) {
        super.onRecognizerRunnerViewCreated(fragment);
        OverlayCameraSettings cameraSettings = settings.getCameraSettings();
        cameraSettings.apply(recognizerRunnerView);
        // An explicit CAMERA_DEFAULT is turned into the front camera, while any other type applied
        // just above is kept.
        if (cameraSettings.type == CameraType.CAMERA_DEFAULT) {
            recognizerRunnerView.setCameraType(CameraType.CAMERA_FRONTFACE);
        }
        MetadataCallbacks metadataCallbacks = new MetadataCallbacks();
        DebugImageListener debugImageListener = settings.getDebugImageListener();
        // Without a listener, the metadata callbacks are still installed but carry no debug image
        // callback.
        if (debugImageListener != null) {
            metadataCallbacks.setDebugImageCallback(debugImageListener);
        }
        recognizerRunnerView.setMetadataCallbacks(metadataCallbacks);
        // Kept off together with isRotationLocked returning true.
        recognizerRunnerView.setAnimateRotation(false);
        // The view gets the runner view before torch setup, so the torch notifications forwarded
        // below reach a view whose layout already exists.
        overlayView.createLayout(getContext(), recognizerRunnerView);
        torchController.setup(recognizerRunnerView);
        torchController.setTorchStateListener(new OverlayTorchStateListener() {
            @Override
            public void onTorchStateChanged(boolean newState) {
                overlayView.onTorchStateChanged(newState);
            }

            @Override
            public void onTorchStateInitialised(boolean isSupported) {
                overlayView.onTorchSupportStatusAvailable(isSupported);
            }
        });

        // The bundle holds only the liveness recognizer, so the result read in onScanningDone
        // always comes from it.
        recognizerRunnerView.setRecognizerBundle(new RecognizerBundle(livenessRecognizer));
        overlayView.onScanStarted();
    }


    @Override
    public void onScanningDone(final RecognitionSuccessType recognitionSuccessType) {
        if (recognitionSuccessType == RecognitionSuccessType.UNSUCCESSFUL) {
            // don't pause scanning when scanning yielded no results
            return;
        }

        // Scanning stays paused until the overlay view signals, through the finish listener, that
        // its animations are done.
        pauseScanning();
        beepPlayer.play();

        LivenessContract.UiActionsFinishListener finishListener = new LivenessContract.UiActionsFinishListener() {
            @Override
            public void onUiActionsFinished() {
                // callback with result
                scanResultListener.onScanningDone(recognitionSuccessType);
                // The view's scanning state is restarted only if the runner view reports scanning
                // active after this resume call.
                resumeScanning();
                if (!recognizerRunnerView.isScanningPaused()) {
                    // resume scanning in UI
                    overlayView.onScanStarted();
                }

            }
        };

        // An alive result shows the success screen; any other result that gets this far is
        // presented as a timeout.
        if (livenessRecognizer.getResult().isAlive()) {
            overlayView.showScanSuccess(finishListener);
        } else {
            overlayView.showLivenessTimeout(finishListener);
        }
    }

    @Override
    public void onTorchButtonClicked() {
        torchController.toggleTorchState();
    }

    @Override
    protected void saveState(Bundle outState) {
        // Recognizer state is saved through the transferable; outState is left untouched.
        settings.getLivenessRecognizerTransferable().saveState();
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
        return true;
    }

    private LivenessCallback livenessCallback = new LivenessCallback() {
        @Override
        public void onLivenessAction(LivenessAction action) {
            overlayView.showAction(action);
        }

        @Override
        public void onLivenessError(LivenessError error) {
            // All six angle errors collapse into one alignment hint, and missing or out-of-region
            // faces share one positioning hint. Success shows nothing, and values not listed are
            // only logged.
            switch (error) {
                case LIVENESS_ERROR_FACE_ANGLE_PITCH_LARGE:
                case LIVENESS_ERROR_FACE_ANGLE_PITCH_SMALL:
                case LIVENESS_ERROR_FACE_ANGLE_ROLL_LARGE:
                case LIVENESS_ERROR_FACE_ANGLE_ROLL_SMALL:
                case LIVENESS_ERROR_FACE_ANGLE_YAW_LARGE:
                case LIVENESS_ERROR_FACE_ANGLE_YAW_SMALL:
                    overlayView.showError(LivenessUiError.ERROR_FACE_NOT_ALIGNED);
                    break;
                case LIVENESS_ERROR_FACE_NOT_IN_ROI:
                case LIVENESS_ERROR_NO_FACE:
                    overlayView.showError(LivenessUiError.ERROR_FACE_NOT_POSITIONED);
                    break;
                case LIVENESS_ERROR_FACE_TOO_CLOSE:
                    overlayView.showError(LivenessUiError.ERROR_FACE_TOO_CLOSE);
                    break;
                case LIVENESS_ERROR_FACE_TOO_FAR:
                    overlayView.showError(LivenessUiError.ERROR_FACE_TOO_FAR);
                    break;
                case LIVENESS_ERROR_IMPROVE_LIGHT:
                    overlayView.showError(LivenessUiError.ERROR_POOR_LIGHTING);
                    break;
                case LIVENESS_ERROR_SUCCESS:
                    break;
                default:
                    Log.e(this, StringTable.get(67896), new Object[0]);
            }
        }
    };

    private LivenessRecognizer livenessRecognizer;

}
