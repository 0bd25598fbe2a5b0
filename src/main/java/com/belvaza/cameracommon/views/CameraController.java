package com.belvaza.cameracommon.views;

import android.app.Activity;
import android.content.Context;
import android.util.Size;

import com.belvaza.cameracommon.base.CameraAdapter;

import java.util.List;

import stringpool.StringLookup;

/**
 * Abstraction over camera implementations (Camera1 and Camera2).
 * Method calling order:
 *
 * openCamera(activity, cameraFacing)  // Open camera (Hardware)
 *      setPreviewView(view)  // Set preview (preview does not have to be started at this point)
 *          setScaleFactor(scaleFactor) // Set image scaling factor
 *              setZoomFactor(zoomFactor)  // Set zoom
 *                  setOption(name, value) // Set a camera option
 * startPreview() // Preview started
 *
 *
 * stopPreview() // (Preview stopped)
 */
public abstract class CameraController {
    private boolean autoFocus = false;
    private float scaleFactor = 1.0f;
    /**
     * 0 means no zoom has been set. setZoomFactor accepts only values of 1.0 or more.
     */
    private float zoomFactor = 0f;
    private boolean locked = false;
    private boolean faceDetection = false;
    private boolean tracking = false;
    private List<Size> supportedSizes = null;
    private boolean recording = false;
    private boolean started = false;

    /**
     * Assigned only by subclasses.
     */
    protected int cameraId;

    private int orientation = 0;
    private int maxZoom = 0;
    private int maxWidth = 0;
    private int maxHeight = 0;

    public interface Callback2 {
        void onStateChanged(boolean isRecording, boolean fixedFocus, boolean flashOn);
        void onFocusArea(int x, int y, int width, int height);
    }

    /**
     * The context is not kept.
     */
    public CameraController(Context context) {

    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    /**
     * Opens the camera
     */
    public abstract void openCamera(Activity activity, int cameraFacing);

    /**
     * Initialize the camera
     */
    public abstract void initialize(Context context);

    /**
     * Sets the facing (Front camera index or Back camera index which may differ from system camera id).
     * Not supported by default.
     */
    public void setCameraFacing(int cameraFacing) {
        // Subclasses that support switching facing must override this. The default always throws.
        throw new RuntimeException(StringLookup.get(68737));
    }

    /**
     * Sets the callback object that is used to receive focus updates
     */
    public void setCallback(Callback2 callback){

    }

    /**
     * Sets the listener used to relay image data received from the camera.
     */
    public abstract void setListener(CameraAdapter listener);

    /**
     * Set a boolean option
     */
    public abstract boolean setOption(String name, boolean b);

    /**
     * Optional - Configures whether preview should be presented or not.
     */
    public void setPreviewEnabled(Boolean enabled) {

    }

    /**
     * Sets the zoom factor (1.0 = no zoom, 2.0 = 2x zoom, 3.0 = 3x zoom etc)
     */
    public void setZoomFactor(float zoomFactor) {
        // Values below 1.0 are ignored and the previous factor is kept.
        if (zoomFactor >= 1.0f) {
            this.zoomFactor = zoomFactor;
        }

    }

    /**
     * Start preview
     */
    public abstract void startPreview();

    public abstract void setFlashEnabled(boolean isFlashEnabled);

    /**
     * Sets the preview view
     */
    public abstract void setPreviewView(AspectTextureView previewView);

    /**
     * Stop preview
     */
    public abstract void stopPreview();


    /**
     * Marks the camera as started or stopped; calls onStart when it becomes started.
     */
    public void setStarted(boolean started) {
        // onStart runs only on a not-started to started transition, so repeated calls with true
        // invoke it once. The flag is updated afterwards, so isStarted() is still false inside
        // onStart.
        if (started && !this.started) {
            this.onStart();
        }
        this.started = started;

    }

    public int getCameraId() {
        return cameraId;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isFaceDetection() {
        return faceDetection;
    }

    public void setFaceDetection(boolean faceDetection) {
        this.faceDetection = faceDetection;
    }

    public void setAutoFocus(boolean isOn) {
        this.autoFocus = isOn;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public String getTag() {
        return StringLookup.get(68738);
    }

    public float getZoomFactor() {
        return zoomFactor;
    }

    /**
     * Called from setStarted before the started flag is set.
     */
    protected abstract void onStart();


}
