// STAND-IN (outside code): Microblink SDK scanning view, called members only. A real FrameLayout that holds the overlay's child views and keeps the scan settings; the camera and the native recognition engine are not rebuilt, so no preview is shown, no frame is recognized and no result is ever delivered. Creating it applies the PhotoPay view's licence check (MicroblinkSDK, which no key passes in this build): without a licence it reports InvalidLicenceKeyException to the camera events listener and never starts. Resuming a licensed view reports that there is no camera engine.
package com.microblink.view.recognition;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.microblink.entities.recognizers.RecognizerBundle;
import com.microblink.hardware.camera.CameraType;
import com.microblink.hardware.orientation.Orientation;
import com.microblink.metadata.MetadataCallbacks;
import com.microblink.photopay.InvalidLicenceKeyException;
import com.microblink.photopay.MicroblinkSDK;
import com.microblink.view.BaseCameraEventsListener;
import com.microblink.view.OnActivityFlipListener;
import com.microblink.view.OrientationAllowedListener;

public class RecognizerRunnerView extends FrameLayout {

    enum State { DESTROYED, CREATED, STARTED, RESUMED }

    private State state = State.DESTROYED;
    private boolean scanningPaused;
    private boolean animateRotation = true;
    private boolean highResFrameCaptureEnabled;
    private RecognizerBundle recognizerBundle;
    private ScanResultListener scanResultListener;
    private BaseCameraEventsListener cameraEventsListener;
    private OrientationAllowedListener orientationAllowedListener;
    private OnActivityFlipListener onActivityFlipListener;
    private MetadataCallbacks metadataCallbacks;
    private Orientation initialOrientation;
    private CameraType cameraType;
    private RectF[] meteringAreas;

    public RecognizerRunnerView(Context context) {
        super(context);
    }

    public RecognizerRunnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecognizerBundle(RecognizerBundle recognizerBundle) {
        this.recognizerBundle = recognizerBundle;
    }

    /** Replaces the recognizers of a running view; scanning goes on with the new bundle. */
    public void reconfigureRecognizers(RecognizerBundle recognizerBundle) {
        if (state == State.DESTROYED) {
            throw new IllegalStateException("reconfigureRecognizers() needs a created view");
        }
        this.recognizerBundle = recognizerBundle;
    }

    public void setScanResultListener(ScanResultListener scanResultListener) {
        this.scanResultListener = scanResultListener;
    }

    public void setCameraEventsListener(BaseCameraEventsListener cameraEventsListener) {
        this.cameraEventsListener = cameraEventsListener;
    }

    public void setOrientationAllowedListener(OrientationAllowedListener listener) {
        this.orientationAllowedListener = listener;
    }

    public void setOnActivityFlipListener(OnActivityFlipListener listener) {
        this.onActivityFlipListener = listener;
    }

    public void setMetadataCallbacks(MetadataCallbacks metadataCallbacks) {
        this.metadataCallbacks = metadataCallbacks;
    }

    public void setInitialOrientation(Orientation orientation) {
        this.initialOrientation = orientation;
    }

    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;
    }

    public void setHighResFrameCaptureEnabled(boolean enabled) {
        this.highResFrameCaptureEnabled = enabled;
    }

    public void setAnimateRotation(boolean animateRotation) {
        this.animateRotation = animateRotation;
    }

    public void setMeteringAreas(RectF[] areas, boolean rotateWithDevice) {
        this.meteringAreas = areas;
    }

    /** The orientation of the host screen, as android.content.res.Configuration.ORIENTATION_*. */
    public int getHostScreenOrientation() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
    }

    /** Adds an overlay view on top of the (absent) camera preview. */
    public void addChildView(View view, boolean rotatable) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void pauseScanning() {
        scanningPaused = true;
    }

    public void resumeScanning(boolean resetState) {
        scanningPaused = false;
    }

    public boolean isScanningPaused() {
        return scanningPaused;
    }

    /** Without a camera there is no frame to capture, so the listener is never called. */
    public void captureHighResImage(HighResImageListener listener) {
    }

    /** No camera, so no torch. */
    public boolean isCameraTorchSupported() {
        return false;
    }

    /** Returns whether the torch took the requested state; without a camera it never does. */
    public boolean setTorchState(boolean on) {
        return false;
    }

    public void create() {
        if (state != State.DESTROYED) {
            throw new IllegalStateException("create() called twice");
        }
        if (recognizerBundle == null) {
            throw new IllegalStateException("Set a RecognizerBundle before create()");
        }
        if (!MicroblinkSDK.isLicenceValid()) {
            try {
                MicroblinkSDK.requireValidLicence();
            } catch (InvalidLicenceKeyException e) {
                if (cameraEventsListener != null) {
                    cameraEventsListener.onError(e);
                }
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

    /** The camera would open here: there is none in this build, which the events listener is told. */
    public void resume() {
        if (state != State.STARTED) {
            return;
        }
        state = State.RESUMED;
        if (cameraEventsListener != null) {
            cameraEventsListener.onError(new UnsupportedOperationException(
                    "The camera and the recognition engine are not part of this build"));
        }
    }

    public void pause() {
        if (state == State.RESUMED) {
            state = State.STARTED;
        }
    }

    public void stop() {
        if (state == State.STARTED) {
            state = State.CREATED;
        }
    }

    public void destroy() {
        state = State.DESTROYED;
        removeAllViews();
    }

    public void changeConfiguration(Configuration newConfig) {
        requestLayout();
    }
}
