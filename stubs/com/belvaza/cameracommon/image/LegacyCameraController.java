// STAND-IN for the camera device (missing SDK class, written from its callers in the liveness preview presenter).
// No camera is driven in this build: the controller keeps what it is given, reports the camera as not
// started, and refuses device options, so the preview presenter takes its "camera not available" path.
package com.belvaza.cameracommon.image;

import android.app.Activity;
import android.content.Context;

import com.belvaza.cameracommon.base.CameraAdapter;
import com.belvaza.cameracommon.views.AspectTextureView;
import com.belvaza.cameracommon.views.CameraController;

/** Camera controller over the legacy camera API; its frames are NV21. */
public class LegacyCameraController extends CameraController implements YuvCamera {
    private CameraAdapter listener;
    private AspectTextureView previewView;
    private boolean flashEnabled;

    public LegacyCameraController(Context context, CameraController.Callback2 callback) {
        super(context);
        setCallback(callback);
    }

    @Override
    public void openCamera(Activity activity, int cameraFacing) {
        this.cameraId = cameraFacing;
    }

    @Override
    public void initialize(Context context) {
    }

    @Override
    public void setListener(CameraAdapter listener) {
        this.listener = listener;
    }

    /** No device, so no option can be applied. */
    @Override
    public boolean setOption(String name, boolean b) {
        return false;
    }

    /** No device, so the preview does not start. */
    @Override
    public void startPreview() {
        setStarted(false);
    }

    @Override
    public void setFlashEnabled(boolean isFlashEnabled) {
        this.flashEnabled = isFlashEnabled;
    }

    @Override
    public void setPreviewView(AspectTextureView previewView) {
        this.previewView = previewView;
    }

    @Override
    public void stopPreview() {
        setStarted(false);
    }

    @Override
    protected void onStart() {
    }

    private boolean previewPaused;
    private boolean previewActive;

    /** Whether frames are held back from the listener (during the dark phase of a brightness flash). */
    public boolean isPreviewPaused() {
        return previewPaused;
    }

    public void setPreviewPaused(boolean paused) {
        this.previewPaused = paused;
    }

    public void setPreviewActive(boolean active) {
        this.previewActive = active;
    }
}
