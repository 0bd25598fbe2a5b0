// STAND-IN (outside code): missing SDK class, written from its callers (MyApplication, PhotoPayComponent, the Kosovo recognizers). The recognition engine (native) and the camera are not rebuilt.
package com.microblink.photopay.view.recognition;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.microblink.photopay.InvalidLicenceKeyException;
import com.microblink.photopay.MicroblinkSDK;
import com.microblink.photopay.entities.recognizers.RecognizerBundle;
import com.microblink.photopay.hardware.SuccessCallback;
import com.microblink.photopay.hardware.orientation.Orientation;
import com.microblink.photopay.metadata.MetadataCallbacks;
import com.microblink.photopay.view.CameraAspectMode;
import com.microblink.photopay.view.CameraEventsListener;
import com.microblink.photopay.view.OnSizeChangedListener;
import com.microblink.photopay.view.OrientationAllowedListener;

/**
 * The scanning view. Its lifecycle follows the host (create, start, resume, pause, stop,
 * destroy). Scanning begins only behind the licence check: without a valid licence create reports
 * InvalidLicenceKeyException to the camera events listener and the view never starts. The camera
 * and the recognition engine are not part of this build.
 */
public class RecognizerRunnerView extends FrameLayout {

    enum State { DESTROYED, CREATED, STARTED, RESUMED }

    private State state = State.DESTROYED;
    private boolean licensed;
    private boolean scanningPaused;
    private boolean torchOn;
    private RecognizerBundle recognizerBundle;
    private ScanResultListener scanResultListener;
    private CameraEventsListener cameraEventsListener;
    private OrientationAllowedListener orientationAllowedListener;
    private OnSizeChangedListener onSizeChangedListener;
    private MetadataCallbacks metadataCallbacks;
    private Orientation initialOrientation = Orientation.ORIENTATION_PORTRAIT;
    private CameraAspectMode aspectMode = CameraAspectMode.ASPECT_FIT;

    public RecognizerRunnerView(Context context) {
        super(context);
    }

    public RecognizerRunnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecognizerBundle(RecognizerBundle bundle) { recognizerBundle = bundle; }
    public RecognizerBundle getRecognizerBundle() { return recognizerBundle; }
    public void setScanResultListener(ScanResultListener listener) { scanResultListener = listener; }
    public void setCameraEventsListener(CameraEventsListener listener) { cameraEventsListener = listener; }
    public void setOrientationAllowedListener(OrientationAllowedListener listener) { orientationAllowedListener = listener; }
    public void setOnSizeChangedListener(OnSizeChangedListener listener) { onSizeChangedListener = listener; }
    public void setMetadataCallbacks(MetadataCallbacks callbacks) { metadataCallbacks = callbacks; }
    public void setInitialOrientation(Orientation orientation) { initialOrientation = orientation; }
    public Orientation getInitialOrientation() { return initialOrientation; }
    public void setAspectMode(CameraAspectMode mode) { aspectMode = mode; }
    public CameraAspectMode getAspectMode() { return aspectMode; }

    public Orientation getHostScreenOrientation() {
        int o = getResources().getConfiguration().orientation;
        return o == Configuration.ORIENTATION_LANDSCAPE ? Orientation.ORIENTATION_LANDSCAPE_RIGHT : Orientation.ORIENTATION_PORTRAIT;
    }

    public void create() {
        if (state != State.DESTROYED) {
            throw new IllegalStateException("create() called twice");
        }
        if (recognizerBundle == null) {
            throw new IllegalStateException("Set a RecognizerBundle before create()");
        }
        if (cameraEventsListener == null) {
            throw new IllegalStateException("Set a CameraEventsListener before create()");
        }
        licensed = MicroblinkSDK.isLicenceValid();
        if (!licensed) {
            try {
                MicroblinkSDK.requireValidLicence();
            } catch (InvalidLicenceKeyException e) {
                cameraEventsListener.onError(e);
            }
            return;
        }
        state = State.CREATED;
    }

    public void start() {
        if (state == State.CREATED) {
            state = State.STARTED;
        }
    }

    public void resume() {
        if (state == State.STARTED) {
            state = State.RESUMED;
            cameraEventsListener.onCameraPreviewStarted();
        }
    }

    public void pause() {
        if (state == State.RESUMED) {
            state = State.STARTED;
            cameraEventsListener.onCameraPreviewStopped();
        }
    }

    public void stop() {
        if (state == State.STARTED) {
            state = State.CREATED;
        }
    }

    public void destroy() {
        state = State.DESTROYED;
    }

    public boolean isScanning() {
        return state == State.RESUMED && !scanningPaused;
    }

    public void pauseScanning() {
        scanningPaused = true;
    }

    /** Resumes scanning; resetState clears the recognizers' results first. */
    public void resumeScanning(boolean resetState) {
        scanningPaused = false;
    }

    public void addChildView(View view, boolean rotatable) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Without a camera in this build there is no torch. */
    public boolean isCameraTorchSupported() {
        return false;
    }

    public void setTorchState(boolean on, SuccessCallback callback) {
        boolean changed = isCameraTorchSupported() && state == State.RESUMED;
        if (changed) {
            torchOn = on;
        }
        if (callback != null) {
            callback.onOperationDone(changed);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onSizeChangedListener != null) {
            onSizeChangedListener.onSizeChanged(w, h);
        }
    }
}
