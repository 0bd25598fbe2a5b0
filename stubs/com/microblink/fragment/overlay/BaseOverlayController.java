// STAND-IN (outside code): Microblink SDK base of the camera overlay controllers, called members only. Wires an overlay to its RecognizerRunnerFragment (lifecycle, camera events, torch, beep) and passes scan results on.
package com.microblink.fragment.overlay;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;

import com.microblink.fragment.LifecycleObserver;
import com.microblink.fragment.RecognizerRunnerFragment;
import com.microblink.fragment.overlay.components.ErrorDialogFactory;
import com.microblink.fragment.overlay.components.ScanSoundPlayer;
import com.microblink.fragment.overlay.components.TorchController;
import com.microblink.hardware.orientation.Orientation;
import com.microblink.recognition.RecognitionSuccessType;
import com.microblink.view.BaseCameraEventsListener;
import com.microblink.view.OrientationAllowedListener;
import com.microblink.view.recognition.RecognizerRunnerView;
import com.microblink.view.recognition.ScanResultListener;

public abstract class BaseOverlayController implements ScanningOverlay {

    protected final ScanResultListener scanResultListener;
    protected final TorchController torchController = new TorchController();
    protected final ScanSoundPlayer beepPlayer = new ScanSoundPlayer();
    protected RecognizerRunnerFragment fragment;
    protected RecognizerRunnerView recognizerRunnerView;

    protected BaseOverlayController(ScanResultListener scanResultListener) {
        this.scanResultListener = scanResultListener;
    }

    /** Clears what saveState stored, once the state is restored. */
    protected abstract void clearSavedState();

    /** Stops animations and releases the overlay's views. */
    protected abstract void cleanupOverlay();

    protected abstract void saveState(Bundle outState);

    protected abstract int getSplashScreenLayoutResourceId();

    protected abstract int getBeepSoundResourceId();

    /** Whether the overlay stays in portrait. */
    protected abstract boolean isRotationLocked();

    protected Context getContext() {
        return fragment.getActivity();
    }

    @Override
    public void onRecognizerRunnerFragmentAttached(RecognizerRunnerFragment fragment, Activity activity) {
        this.fragment = fragment;
        fragment.registerLifecycleObserver(lifecycleObserver);
        fragment.setCameraEventsListener(cameraEventsListener);
        fragment.setSplashScreenResourceId(getSplashScreenLayoutResourceId());
        beepPlayer.initialize(activity, getBeepSoundResourceId());
    }

    @Override
    public void onRecognizerRunnerViewCreated(RecognizerRunnerFragment fragment) {
        this.recognizerRunnerView = fragment.getRecognizerRunnerView();
        recognizerRunnerView.setOrientationAllowedListener(new OrientationAllowedListener() {
            @Override
            public boolean isOrientationAllowed(Orientation orientation) {
                return !isRotationLocked();
            }
        });
    }

    @Override
    public void onScanningDone(RecognitionSuccessType recognitionSuccessType) {
        if (recognitionSuccessType == RecognitionSuccessType.UNSUCCESSFUL) {
            return;
        }
        pauseScanning();
        beepPlayer.play();
        scanResultListener.onScanningDone(recognitionSuccessType);
    }

    @Override
    public void onFrameRecognitionDone(RecognitionSuccessType recognitionSuccessType) {
    }

    @Override
    public void onUnrecoverableError(Throwable throwable) {
        scanResultListener.onUnrecoverableError(throwable);
    }

    @Override
    public void pauseScanning() {
        if (recognizerRunnerView != null) {
            recognizerRunnerView.pauseScanning();
        }
    }

    @Override
    public void resumeScanning() {
        if (recognizerRunnerView != null) {
            recognizerRunnerView.resumeScanning(true);
        }
    }

    private final LifecycleObserver lifecycleObserver = new LifecycleObserver() {
        @Override
        public void onCreate(Bundle savedInstanceState) {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onResume() {
            clearSavedState();
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onDestroy() {
            cleanupOverlay();
            beepPlayer.clear();
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            saveState(outState);
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
        }
    };

    private final BaseCameraEventsListener cameraEventsListener = new BaseCameraEventsListener() {
        @Override
        public void onCameraPreviewStarted() {
            torchController.onTorchSupportStatusAvailable();
        }

        @Override
        public void onCameraPreviewStopped() {
        }

        @Override
        public void onError(final Throwable exc) {
            final Activity activity = fragment.getActivity();
            if (activity == null) {
                return;
            }
            new ErrorDialogFactory().createErrorDialog(activity, exc, new Runnable() {
                @Override
                public void run() {
                    scanResultListener.onUnrecoverableError(exc);
                }
            }).show();
        }

        @Override
        public void onAutofocusStarted(Rect[] areas) {
        }

        @Override
        public void onAutofocusStopped(Rect[] areas) {
        }

        @Override
        public void onAutofocusFailed() {
        }
    };
}
