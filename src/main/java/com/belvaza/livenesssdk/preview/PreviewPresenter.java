package com.belvaza.livenesssdk.preview;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.belvaza.cameracommon.image.Camera2Controller;
import com.belvaza.cameracommon.image.Camera2Utils;
import com.belvaza.cameracommon.image.LegacyCameraController;
import com.belvaza.cameracommon.views.AspectTextureView;
import com.belvaza.cameracommon.views.CameraController;
import com.belvaza.livenesssdk.R;
import com.belvaza.livenesssdk.api.interfaces.LivenessPresenter;
import com.belvaza.livenesssdk.api.interfaces.WorkflowStateCallback;
import com.belvaza.livenesssdk.capture.FrameCapturer;
import com.belvaza.livenesssdk.capture.LivenessCaptureManager;
import com.belvaza.livenesssdk.capture.LivenessConfig;
import com.belvaza.livenesssdk.error.LivenessException;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import StringLookup.StringLookup;

/**
 * Capture View implementation for capturing frames directly from the Camera
 */
public final class PreviewPresenter
        extends LivenessCaptureView
        implements CameraController.Callback2, LivenessPresenter, FrameCapturer.FrameCallback, LivenessCaptureManager.ResultListener {

    private FrameLayout parentFrame;

    public final String tag = StringLookup.get(96738);
    private int cameraId;
    private boolean useNewCamera;

    private LivenessSession.CameraDirection facing = LivenessSession.CameraDirection.FORWARD;
    private boolean capturing;
    private AspectTextureView previewView;

    private byte[] capturedFrame;


    /**
     * Preview view implementation for capturing frames directly from the Camera
     *
     * @param context activity context
     */
    public PreviewPresenter(Context context) {
        // The capturer is configured here in the constructor, so it already has its callback
        // before any lifecycle method runs.
        super(context);
        restoreScreenSettings();
    }

    /**
     * Change the capture button state when a capture attempt has been made
     *
     * @param standby forces the capture to stop
     */
    private void setCaptureButtonStates(boolean standby) {
        // Each call flips the capturing flag. Standby overrides the flip, so a standby call always
        // ends in the stop branch. The feedback counter restarts on every transition.
        feedbackCounter = 0;
        capturing = !capturing;
        if (standby) {
            capturing = false;
        }
        if (capturing) {
            cameraPreview.setStarted(false);
            cameraPreview.initialize(getContext());

            // If the device options are rejected, the call repeats with standby to stop the
            // preview and clear capturing. That second call takes the stop branch and does not
            // recurse again.
            if (!cameraPreview.setOption(LivenessCaptureManager.getInstance().getDeviceInfo(), true)) {
                setCaptureButtonStates(true);
                return;
            }
            initBrightness();
            resetBrightnessTimer();
        } else {
            cameraPreview.stopPreview();
            // The brightness timer is kept while started is set and released only otherwise.
            if (!started) {
                releaseBrightnessTimer();
            }
        }
    }


    /**
     * Set up the frame capturer and register this view as its callback
     */
    protected void restoreScreenSettings() {
        detector = FrameCapturer.getInstance();
        detector.setBufferSize(5);
        detector.setCallback(this);
    }

    /**
     * Passes an audio progress listener upstream
     *
     * @param progress completion status
     */
    @Override
    public void onAudioCollectionProgress(float progress) {
        // This needs a prior bindToApi. The session is held only through a weak reference.
        callbacksRef.get().getAudioCallback().onAudioCollectionProgressCallback(progress);
    }

    /**
     * Stores a copy of the capture configuration
     *
     * @param sampleWidth  view width in px
     * @param sampleHeight view height in px
     * @param captureWidth capture width in px
     * @param captureHeight capture height in px
     */
    @Override
    public void setCropRect(int sampleWidth, int sampleHeight, int captureWidth, int captureHeight) {
        this.sampleWidth = sampleWidth;
        this.sampleHeight = sampleHeight;
        this.captureWidth = captureWidth;
        this.captureHeight = captureHeight;
        // The overlay starts only after all four dimensions are stored, so it reads a matching
        // set.
        startOverlay();
    }

    /**
     * Passes the captured frames on and reports post processing unless voice capture follows
     *
     * @param context    activity context
     * @param frames     captured frames
     * @param workflowId workflow identifier
     * @param profileId  current capture profile ID
     */
    @Override
    public void onFrames(Context context, List<LivenessCaptureManager.CaptureFrame> frames, String workflowId, String profileId) {

        super.onFrames(context, frames, workflowId, profileId);
        // With voice enabled, post-processing is not reported here, because voice capture follows
        // the frames.
        if (!LivenessConfig.getInstance().isVoiceEnabled()) {
            callbacksRef.get().getWorkflowStateCallback().workflowStateCallback(
                    WorkflowStateCallback.WorkflowState.POST_PROCESSING, null);
        }
    }

    /**
     * Bind the presenter and event handlers
     *
     * @param session  liveness api session
     * @param activity Liveness SDK activity
     */
    public void bindToApi(LivenessSession session, Activity activity) throws LivenessException {
        // Every check records the error on the session before throwing, so the caller can read it
        // back. The first failing check wins, and nothing is attached until all checks pass.
        if (session.getFeedbackCallback() == null) {
            LivenessException error = new LivenessException(LivenessException.ErrorCode.FeedbackCallbackNotSet);
            session.setLastError(error);
            throw error;
        }
        if (session.getWorkflowStateCallback() == null) {
            LivenessException error = new LivenessException(LivenessException.ErrorCode.WorkflowStateCallbackNotSet);
            session.setLastError(error);
            throw error;
        }
        if (StringLookup.get(96739).equals(LivenessConfig.getInstance().getWorkflow())) {
            LivenessException error = new LivenessException(LivenessException.ErrorCode.WorkflowInvalid);
            session.setLastError(error);
            throw error;
        }

        // The reference is assigned last. A failed check or a throwing initialize leaves the
        // presenter unbound, and onCreateView, onPause and onResume then throw ApiNotBound.
        session.attachActivity(activity);
        session.setFrameProcessor(this);
        callbacksRef = new WeakReference<>(session);
    }

    /**
     * Change the workflow state when event occurs
     *
     * @param state state of the workflow. See {@link LivenessCaptureManager.CaptureState}
     */
    @Override
    public void onCaptureState(LivenessCaptureManager.CaptureState state) {
        super.onCaptureState(state);
        // This runs after the superclass has handled the state, so the workflowState it left is
        // what gets reported.
        callbacksRef.get().getWorkflowStateCallback().workflowStateCallback(workflowState, state.sourceName);

        // Redraw the overlay on the UI thread
        Activity activity = callbacksRef.get().getActivity();
        // The overlay is a view and is invalidated on the UI thread. If the session has no
        // activity, the redraw is skipped.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    feedbackOverlay.invalidate();
                }
            });
        }
    }

    /**
     * Reports a completed frame set to the workflow callback
     *
     * @param frames  captured frame set
     * @param quality quality value of the frame set
     */
    @Override
    public void onFrameSet(LivenessCaptureManager.FrameSet frames, double quality) {
        super.onFrameSet(frames, quality);

        // COMPLETE is reported before the switch to VOICE_START. From then on, resetView,
        // onDestroy, onPause, onResume and onStart keep the camera for voice capture.
        callbacksRef.get().getWorkflowStateCallback().workflowStateCallback(WorkflowStateCallback.WorkflowState.COMPLETE, null);

        if (LivenessConfig.getInstance().isVoiceEnabled()) {
            workflowState = WorkflowStateCallback.WorkflowState.VOICE_START;
        }
    }

    /**
     * Stores a copy of the first frame and reports a completed frame set to the workflow callback
     *
     * @param frames     captured frame set
     * @param quality    quality value of the frame set
     * @param audioBytes additional byte data
     */
    @Override
    public void onFrameSetWithBytes(LivenessCaptureManager.FrameSet frames, double quality, byte[] audioBytes) {
        super.onFrameSetWithBytes(frames, quality, audioBytes);

        // Exactly width × height bytes are copied from the first frame; for example, 640 × 480
        // copies 307,200 bytes. The source array must hold at least that many, and an empty frame
        // list throws.
        int singleFrameSize = frames.frames.get(0).height * frames.frames.get(0).width;
        capturedFrame = new byte[singleFrameSize];
        System.arraycopy(frames.frames.get(0).bytes, 0, capturedFrame, 0, singleFrameSize);

        callbacksRef.get().getWorkflowStateCallback().workflowStateCallback(WorkflowStateCallback.WorkflowState.COMPLETE, null);

        if (LivenessConfig.getInstance().isVoiceEnabled()) {
            workflowState = WorkflowStateCallback.WorkflowState.VOICE_START;
        }
    }

    /**
     * Reports an event with the cache directory path unless it equals a fixed value
     *
     * @param passed unused
     */
    @Override
    public void onComplete(boolean passed) {
        String currentDir = LivenessCaptureManager.getInstance().getCacheDirPath();
        // When the cache path equals the fixed value, nothing is reported and workflowState is
        // left as it was.
        if (currentDir.equals(StringLookup.get(96740))) {
            return;
        }
        workflowState = WorkflowStateCallback.WorkflowState.EVENT;
        // The cache directory path is sent as the message of the EVENT state.
        callbacksRef.get().getWorkflowStateCallback().workflowStateCallback(workflowState, LivenessCaptureManager.getInstance().getCacheDirPath());
    }

    /**
     * Camera state changes need no reaction here; the capture state comes from the capture manager.
     */
    @Override
    public void onStateChanged(boolean isRecording, boolean fixedFocus, boolean flashOn) {
    }

    /**
     * The preview shows no focus indicator.
     */
    @Override
    public void onFocusArea(int x, int y, int width, int height) {
    }

    /**
     * Toggle the state of the preview stream
     *
     * @param darkness indicator to pause preview
     * @param start    indicator to resume preview
     */
    @Override
    protected void applyBrightness(boolean darkness, boolean start) {
        // Only the legacy controller reacts to brightness; on the Camera2 path this method does
        // nothing.
        if (!useNewCamera && cameraPreview instanceof LegacyCameraController) {
            LegacyCameraController controller = (LegacyCameraController) cameraPreview;

            // A start request only unpauses, skipping the darkness handling below.
            if (start) {
                controller.setPreviewPaused(false);
                return;
            }

            String m = StringLookup.get(96741);
            String t = StringLookup.get(96742);


            if (darkness && controller.isPreviewPaused()) {
                Log.v(t, m);
                controller.setPreviewActive(false);
                controller.setPreviewPaused(true);
            } else if (!darkness && !controller.isPreviewPaused()) {
                Log.v(t, m);
                controller.setPreviewActive(false);
                controller.setPreviewPaused(false);
            }
        }
    }

    /**
     * Unused interface method
     *
     * @param grace       indicator to reduce threshold
     * @param darkness    indicator to enable preview
     * @param workflowPoi indicator to disable preview
     */
    @Override
    public void onFrameState(boolean grace, boolean darkness, boolean workflowPoi) {
        // intentional no-op
    }

    /**
     * Encodes the stored frames as a JSON array and passes it to the session
     *
     * @param frames     unused
     * @param storeFrame unused
     */
    @Override
    protected void sendFrames(byte[] frames, boolean storeFrame) {
        // The entry count comes from the configured frame count, not from the size of this.frames,
        // which must hold at least that many entries. Both parameters are ignored.
        int frameCount = LivenessConfig.getInstance().getFrameCount();
        JSONArray frameList = new JSONArray();

        for (int i = 0; i < frameCount; i++) {
            JSONObject frameObject = new JSONObject();
            // NO_WRAP keeps each Base64 value on one line, with no line breaks inside the JSON
            // string.
            String encoded = android.util.Base64.encodeToString(this.frames.get(i), android.util.Base64.NO_WRAP);
            try {
                frameObject.put(StringLookup.get(96743), encoded);
                frameObject.put(StringLookup.get(96744), LivenessConfig.getInstance().getFrameSource());
                frameList.put(frameObject);
            } catch (JSONException ex) {
            }
        }

        String actions = frameList.toString();
        callbacksRef.get().setActions(actions);
    }

    /**
     * Stop the preview stream unless voice capture is active
     */
    @Override
    protected void resetView() {
        // During voice capture the preview keeps running.
        if (workflowState != WorkflowStateCallback.WorkflowState.VOICE_START) {
            cameraPreview.stopPreview();
        }
    }

    /**
     * Stores the data and captures the next one until all are collected, then completes the workflow
     */
    @Override
    public void onWorkflowFinished(byte[] audioBuffer, boolean shouldWhiteCard) {
        callbacksRef.get().getWorkflowStateCallback().workflowStateCallback(WorkflowStateCallback.WorkflowState.VOICE_COMPLETE, null);
        // The buffer goes into the same list that sendFrames encodes.
        frames.add(audioBuffer);


        // With frameCount starting at 0 and requiredFrameCount 3, the first two calls request
        // another capture and the third finishes, so three buffers are collected.
        if (frameCount < requiredFrameCount - 1) {
            ++frameCount;

            detector.captureNext();
            return;
        }

        super.onWorkflowFinished(audioBuffer, shouldWhiteCard);

        callbacksRef.get().getWorkflowStateCallback().workflowStateCallback(WorkflowStateCallback.WorkflowState.WORKFLOW_COMPLETE, null);
    }

    /**
     * Resets the view and reports the abort to the workflow callback
     */
    @Override
    public void onReset() {
        super.onReset();
        callbacksRef.get().getWorkflowStateCallback().workflowStateCallback(WorkflowStateCallback.WorkflowState.ABORT, null);
    }

    /**
     * Attach the camera view components when visible
     *
     * @param activity Liveness SDK activity
     */
    @Override
    public void onCreateView(Activity activity) throws LivenessException {
        // This requires bindToApi to have succeeded and the session to still be reachable.
        if (callbacksRef == null || callbacksRef.get() == null) {
            throw new LivenessException(LivenessException.ErrorCode.ApiNotBound);
        }

        // The view is registered for score updates before the camera starts.
        LivenessCaptureManager.getInstance().setResultListener(this);
        facing = callbacksRef.get().getDirection();

        if (facing == LivenessSession.CameraDirection.REARWARD) {
            cameraId = Camera2Utils.getBackCameraId(activity);
            if (cameraId == -1) {
                cameraId = Camera2Utils.getBackCameraId(activity);
            }
        } else {
            cameraId = Camera2Utils.getFrontCameraId(activity);
        }
        // Camera2 is used only when the chosen camera reports full level; otherwise legacy camera
        // ids are used below.
        useNewCamera = Camera2Utils.isFullLevelCamera(activity, cameraId);

        if (!useNewCamera) {
            if (facing == LivenessSession.CameraDirection.REARWARD) {
                cameraId = com.belvaza.cameracommon.image.LegacyCameraUtils.getBackCameraId();
                if (cameraId == -1) {
                    // The legacy lookup returns -1 when nothing is found, and id 0 is used then.
                    cameraId = 0;
                }
            } else {
                cameraId = 1;
            }
        }

        if (facing == LivenessSession.CameraDirection.REARWARD) {
            disabled = true;
        }

        // The layout and the controller are both picked from the same useNewCamera flag and must
        // stay in step.
        int resId = useNewCamera ? R.layout.aw_liveness_c2 : R.layout.aw_liveness_c1;
        View view = LayoutInflater.from(getContext()).inflate(resId, parentFrame, true);
        previewView = view.findViewById(R.id.camera_preview);
        cameraPreview = useNewCamera ? new Camera2Controller(getContext()) : new LegacyCameraController(getContext(), null);

        // Callback, view and listener are set before startPreview so that the first frames reach
        // them.
        cameraPreview.setCallback(this);
        cameraPreview.setPreviewView(previewView);
        cameraPreview.setListener(LivenessCaptureManager.getInstance());
        cameraPreview.setFaceDetection(true);
        cameraPreview.startPreview();

        float scale = LivenessConfig.getInstance().getScaleFactor();
        boolean cropFrames = false;
        // Only a scale above 1 is applied and turns on frame cropping. For example, 1.5 crops,
        // while 1.0 leaves the controller default.
        if (scale > 1.f) {
            cropFrames = true;
            cameraPreview.setScaleFactor(scale);
        }

        cameraPreview.setAutoFocus(true);
        // The controller preview and the SDK face detection are always set opposite to each other.
        // The preview is on whenever an active session exists or Camera2 is in use.
        if ((LivenessConfig.getInstance().getActiveSessions() != null && LivenessConfig.getInstance().getActiveSessions().size() > 0) || useNewCamera) {
            cameraPreview.setPreviewEnabled(true);
            LivenessConfig.getInstance().setFaceDetectionEnabled(false);

        } else {
            cameraPreview.setPreviewEnabled(false);
            LivenessConfig.getInstance().setFaceDetectionEnabled(true);
        }

        if (facing == LivenessSession.CameraDirection.REARWARD) {
            float zoom = LivenessConfig.getInstance().getRearZoom();
            // The rear camera is locked before the configured zoom is applied.
            cameraPreview.setLocked(true);
            cameraPreview.setZoomFactor(zoom);
        }

        bindViews(view, cropFrames);
    }


    /**
     * Clear the capturing flag unless voice capture is active
     */
    @Override
    public void onDestroy() {
        if (workflowState != WorkflowStateCallback.WorkflowState.VOICE_START) {
            capturing = false;
        }
    }

    /**
     * Stop the current preview stream, or pause the capturer during voice capture
     */
    @Override
    public void onPause() throws LivenessException {
        if (callbacksRef == null || callbacksRef.get() == null) {
            throw new LivenessException(LivenessException.ErrorCode.ApiNotBound);
        }

        if (workflowState != WorkflowStateCallback.WorkflowState.VOICE_START) {
            // The work runs on a new thread, so onPause returns without waiting for it and
            // capturing is cleared from that thread. During voice capture only the capturer is
            // paused.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    resumeSensors();
                    capturing = false;
                    hideBrightnessOverlays();
                }
            }).start();
        } else {
            detector.pause();
        }
    }

    /**
     * Initialize and enable the current preview stream
     */
    @Override
    public void onResume() throws LivenessException {
        if (callbacksRef == null || callbacksRef.get() == null) {
            throw new LivenessException(LivenessException.ErrorCode.ApiNotBound);
        }

        if (workflowState != WorkflowStateCallback.WorkflowState.VOICE_START) {

            // An empty RectF is sent when the overlay has not been created yet.
            callbacksRef.get().setPreviewRect(feedbackOverlay != null ? feedbackOverlay.getRegionOfInterest() : new RectF());
            invalidatePreview(false);

            // Because setCaptureButtonStates toggles, this starts capture only if capturing is
            // false, which onPause sets. It runs off the calling thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    setCaptureButtonStates(false);
                }
            }).start();
            pauseSensors();
        } else {
            // Voice capture resumes by requesting the next capture, without restarting the camera.
            detector.captureNext();
        }
    }

    /**
     * Initialize and attach the camera view components
     */
    @Override
    public void onStart() {
        if (workflowState != WorkflowStateCallback.WorkflowState.VOICE_START) {
            // The camera is opened with the id chosen in onCreateView, so that method must have
            // run first.
            cameraPreview.setPreviewView(previewView);
            cameraPreview.openCamera(callbacksRef.get().getActivity(), cameraId);
        }
    }

    /**
     * Set the view frame layout
     *
     * @param parentFrame parent frame for camera view widgets
     */
    public void setParentFrame(FrameLayout parentFrame) {
        this.parentFrame = parentFrame;
    }
}
