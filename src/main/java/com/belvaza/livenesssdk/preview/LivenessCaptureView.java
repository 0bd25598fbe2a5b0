/*
 * Abstract base view for a liveness capture screen. It listens to the capture detector, the device
 * sensors, the capture manager and the feedback overlay, and turns their events into calls on a
 * session held through a weak reference. Device tilt decides whether feedback is enabled and
 * whether the workflow is PREPARING or DEVICE_IN_POSITION. Capture states drive feedback
 * callbacks, the preview's started flag and a brightness sequence (IDLE, PRE_BRIGHT, FULL_BRIGHT,
 * POST_BRIGHT, COMPLETE) that swaps dark and light overlays, or the camera LED when disabled.
 * Delivered frames or frame sets restore screen settings and start background threads that build
 * reports and store results on the session. bindViews sets the overlay and sensor fields that
 * later callbacks dereference, so it runs first.
 */
package com.belvaza.livenesssdk.preview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.RectF;
import android.graphics.YuvImage;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.belvaza.cameracommon.image.ImageConverter;
import com.belvaza.cameracommon.image.YuvCamera;
import com.belvaza.cameracommon.views.CameraController;
import com.belvaza.livenesssdk.R;
import com.belvaza.livenesssdk.api.LivenessComponentApi.AutoFeedback;
import com.belvaza.livenesssdk.api.interfaces.FeedbackCallback.FeedbackResult;
import com.belvaza.livenesssdk.api.interfaces.WorkflowStateCallback.WorkflowState;
import com.belvaza.livenesssdk.capture.CaptureDetector;
import com.belvaza.livenesssdk.capture.LivenessCaptureManager;
import com.belvaza.livenesssdk.capture.LivenessCaptureManager.CaptureFrame;
import com.belvaza.livenesssdk.capture.LivenessCaptureManager.CaptureState;
import com.belvaza.livenesssdk.capture.LivenessCaptureManager.FrameSet;
import com.belvaza.livenesssdk.capture.LivenessConfig;
import com.belvaza.livenesssdk.capture.SensorMonitor;
import com.belvaza.livenesssdk.views.CaptureView;
import com.belvaza.livenesssdk.views.FeedbackImageView;
import com.belvaza.preface.ImageEncoding;
import com.belvaza.preface.ColorFormat;
import com.belvaza.preface.PrefaceException;
import com.belvaza.preface.PrefaceJNI;
import com.belvaza.video.AutocaptureFeedback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.StringLookup;

/**
 * Base view for the liveness capture preview.
 */
abstract class LivenessCaptureView extends CaptureView implements CaptureDetector.DetectorListener,
                                                                  SensorMonitor.SensorListener,
                                                                  LivenessCaptureManager.ResultListener,
                                                                  FeedbackImageView.CanvasUpdateListener {

    /**
     * Looked up once per instance; class initialization runs the static block below before any
     * instance field initializer, so the class is already registered when this lookup happens.
     */
    public final String moduleTag = StringLookup.get(96662);

    // registers this class with the string table
    static {
        // Runs once when the class is loaded, before the first constructor and so before moduleTag
        // or any other StringLookup.get call made by an instance.
        StringLookup.register(LivenessCaptureView.class, 2059);
    }

    protected int captureWidth;
    protected int captureHeight;

    /**
     * Sample area size that startOverlay passes to the overlay. This class never assigns it, so it
     * stays 0 until a subclass sets it.
     */
    protected int sampleWidth;

    protected int sampleHeight;

    /** True if the last reported capture state was compliant. */
    protected boolean compliant;

    /** Number of times receiving same compliance */
    protected int feedbackCounter;

    /** Previous feedback received from capture manager */
    protected AutocaptureFeedback lastFeedback;

    /** remember current state */
    protected WorkflowState workflowState;

    /** Camera preview */
    protected CameraController cameraPreview;

    protected CaptureDetector detector;

    protected boolean started;

    /** Reports the device position */
    private SensorMonitor sensorMonitor;

    /**
     * Chooses the tilt tolerance in updateDevicePosition. Values 1 to 5 widen the allowed sway;
     * any other value leaves the device never counted as stable.
     */
    private int positionMode;

    /** UI overlay element */
    protected FeedbackImageView feedbackOverlay;

    /** image displayed for the flash effect */
    private ImageView lightScreenImage;

    /** overlay image displayed between flashes */
    private ImageView darkScreenImage;

    /** Manages UI timer events corresponding to modes used for screen brightness */
    private BrightnessTimer brightnessTimer;

    /** brightness phase variables */
    private enum BrightnessPhase { IDLE, PRE_BRIGHT, FULL_BRIGHT, POST_BRIGHT, COMPLETE }
    /**
     * Advanced only by updateBrightnessPhase, one step per qualifying captured frame, and set back
     * to IDLE by initBrightness.
     */
    private BrightnessPhase brightnessPhase = BrightnessPhase.IDLE;
    /**
     * Number of captured frames a phase must stay settled before the next phase starts. It is
     * reset on leaving IDLE: 4 in night mode, otherwise 8.
     */
    private int brightnessHoldFrames = 8;
    /**
     * capturedFrameCount of the first frame seen after the current phase's overlay switch took
     * effect; 0 means no such frame yet.
     */
    private long steadyStart;

    /** saved screen state from before brightness changes */
    private int savedBrightness = -1;
    /**
     * Restored by restoreScreenSettings along with savedBrightness. A savedBrightness of -1 means
     * nothing was saved, and restoring is then skipped.
     */
    private int savedBrightnessMode;

    /** last canvas reported by the feedback overlay */
    private Canvas canvas;

    /**
     * Private and never assigned here, so it stays false. The POST_BRIGHT phase then goes straight
     * to COMPLETE without showing the dark overlay again.
     */
    private boolean postBrightEnabled = false;

    /**
     * When true, the screen settings are left alone and the camera flash is used instead of the overlays
     */
    protected boolean disabled = false;

    protected int frameCount = 0;

    /** Total number of frames to save */
    protected int requiredFrameCount = LivenessConfig.getInstance().getRequiredFrameCount();

    /** Frames that are sent with the workflow result */
    protected List<byte[]> frames = new ArrayList<>();

    /**
     * Every callback dereferences get() directly, so the session must stay reachable for as long
     * as this view receives events.
     */
    protected WeakReference<LivenessSession> callbacksRef;

    /**
     * Stamps when each brightness phase began and when the last overlay switch actually ran.
     * updateBrightnessPhase only trusts frames taken 75 ms after a switch.
     */
    private class BrightnessTimer {
        long completeTime;
        private long lightStartMillis;
        private long darkStartMillis;

        /**
         * A value of 0 means the phase has not begun. recordPhaseTime writes each stamp at most
         * once until resetTimes clears them.
         */
        long postBrightTime = 0;
        long fullBrightTime = 0;
        long preBrightTime = 0;

        /**
         * Applies the switch on the UI thread and stamps the time inside the runnable, so the
         * stamp marks when the switch ran rather than when it was asked for. After it runs,
         * exactly one of the two start fields is non-zero.
         */
        private void setBrightnessOverlay(final boolean flash) {

            Activity activity = callbacksRef.get().getActivity();
            // With no activity, nothing is switched and neither start field changes, so the
            // end-time getters keep returning their earlier values.
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // When disabled, the torch stands in for the light overlay. The same pair of
                    // stamps is kept, so the phase timing works the same either way.
                    if (!disabled) {
                        if (flash) {
                            lightScreenImage.setVisibility(View.VISIBLE);
                            darkScreenImage.setVisibility(View.INVISIBLE);
                            darkStartMillis = System.currentTimeMillis();
                            lightStartMillis = 0;
                        } else {
                            lightScreenImage.setVisibility(View.INVISIBLE);
                            darkScreenImage.setVisibility(View.VISIBLE);
                            lightStartMillis = System.currentTimeMillis();
                            darkStartMillis = 0;
                        }
                    } else {
                        // flash camera LED instead
                        if (flash) {
                            cameraPreview.setFlashEnabled(true);
                            darkStartMillis = System.currentTimeMillis();
                            lightStartMillis = 0;
                        } else {
                            cameraPreview.setFlashEnabled(false);
                            lightStartMillis = System.currentTimeMillis();
                            darkStartMillis = 0;
                        }
                    }
                }
            });
        }

        /**
         * Each case stamps its phase and switches the overlay only on the first call, so calling
         * again for the same phase does nothing. For example, PRE_BRIGHT at t=1000 sets
         * preBrightTime to 1000 and requests the dark overlay; a second call leaves both alone.
         */
        private void recordPhaseTime() {

            long now = System.currentTimeMillis();
            switch (brightnessPhase) {
                case PRE_BRIGHT:
                    if (preBrightTime == 0) {
                        preBrightTime = now;
                        setBrightnessOverlay(false);
                    }
                    return;
                case FULL_BRIGHT:
                    if (fullBrightTime == 0) {
                        fullBrightTime = now;
                        setBrightnessOverlay(true);
                    }
                    return;
                case POST_BRIGHT:
                    if (postBrightTime == 0) {
                        postBrightTime = now;
                        setBrightnessOverlay(false);
                    }
                    return;
                // Hands the three phase start times to the capture manager. With post-bright off,
                // postBrightTime is still 0 when it is passed as the analysis window time.
                case COMPLETE:
                    if (completeTime == 0) {
                        LivenessCaptureManager.getInstance().setFrameWindowTime(preBrightTime);
                        LivenessCaptureManager.getInstance().setCaptureWindowTime(fullBrightTime);
                        LivenessCaptureManager.getInstance().setAnalysisWindowTime(postBrightTime);
                        completeTime = now;
                        showOvalFrame();
                    }
            }
        }

        /** restore oval after completion animation. */
        private void showOvalFrame() {

            Activity activity = callbacksRef.get().getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    lightScreenImage.setVisibility(View.INVISIBLE);
                    darkScreenImage.setVisibility(View.INVISIBLE);
                    feedbackOverlay.setVisibility(View.VISIBLE);
                    feedbackOverlay.setDrawOvalFrame(true);
                    feedbackOverlay.invalidate();
                    lightStartMillis = darkStartMillis = 0;
                }
            });
        }

        /**
         * Clears only the phase stamps. The overlay switch stamps set by setBrightnessOverlay are
         * kept.
         */
        void resetTimes() {
            completeTime = 0;
            postBrightTime = fullBrightTime = preBrightTime = 0;
        }

        long getDarkEndTime() {
            // The time the dark overlay (or torch off) took effect plus 75 ms. For example, 5000
            // gives 5075. Returns 0 while the light side is active.
            return lightStartMillis > 0 ? lightStartMillis + 75 : 0;
        }

        long getLightEndTime() {
            return darkStartMillis > 0 ? darkStartMillis + 75 : 0;
        }
    }

    public LivenessCaptureView(Context context) {
        super(context);
    }

    /**
     * Writes the saved brightness value and mode back to the looked-up system setting keys. Then
     * BRIGHTNESS_OVERRIDE_NONE drops the window-level override so the window follows the system
     * value again. savedBrightness is not cleared, so later calls write the same values again.
     */
    private void restoreScreenSettings() {

        Activity activity = callbacksRef.get().getActivity();
        if (activity == null || disabled || savedBrightness == -1) {
            return;
        }
        android.provider.Settings.System.putInt(activity.getContentResolver(), StringLookup.get(96663), savedBrightness);
        android.provider.Settings.System.putInt(activity.getContentResolver(), StringLookup.get(96664), savedBrightnessMode);
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        window.setAttributes(layoutParams);
    }

    /**
     * The system setting is written on the calling thread, while the window override is posted to
     * the UI thread.
     */
    private void setScreenBrightness(final int brightness) {

        final Activity activity = callbacksRef.get().getActivity();
        if (activity == null || disabled) {
            return;
        }
        android.provider.Settings.System.putInt(activity.getContentResolver(), StringLookup.get(96665), brightness);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Window window = activity.getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // Maps a 0 to 255 brightness onto the 0.0 to 1.0 window scale. 1 is forced to 0.0
                // and 255 to 1.0; 127 gives about 0.498, and 0 also gives 0.0 through the
                // division.
                layoutParams.screenBrightness = brightness == 1 ? 0.0F :
                        brightness == 255 ? 1.0F : brightness / 255.0f;
                window.setAttributes(layoutParams);
            }
        });
    }

    /** Convert a YUV byte array to a Bitmap Byte array. */
    private byte[] convertToBmp(byte[] data, int width, int height, int cameraId) {

        // Builds a 3-bytes-per-pixel buffer plus one int per pixel for the converter. For a
        // 640x480 frame that is 307200 pixels, 921600 rgb bytes and 307200 ints.
        int pixels = width * height;
        int[] rgba = new int[pixels];
        byte[] rgb = new byte[3 * pixels];
        YuvImage yuvImage;

        // Frames from a YuvCamera are wrapped as NV21 and read back through getYuvData before
        // conversion; other previews pass the raw bytes straight in.
        if (cameraPreview instanceof YuvCamera) {
            // read the frame back as NV21 data before the conversion
            yuvImage = new YuvImage(data, ImageFormat.NV21, width, height, null);
            byte[] yuv = yuvImage.getYuvData();

            ImageConverter.convertToRgb(rgb, rgba, yuv, width, height);
        } else {
            ImageConverter.convertToRgb(rgb, rgba, data, width, height);
        }

        try {
            PrefaceJNI j = new PrefaceJNI();
            // The row stride is width * 3, one byte per channel, tagged as BGR24 for the encoder
            // along with the camera id.
            j.setImage(rgb, ColorFormat.BGR24, width, height, width * 3, cameraId);
            byte[] compressed = j.encode(ImageEncoding.BMP, false);

            return compressed;

        } catch (PrefaceException ex) {
            // On an encoder failure the stack trace is printed and null is returned, which
            // onFrameSetWithBytes stores as the last frame.
            ex.printStackTrace();
        }
        return null;
    }

    /** Map the capture feedback to the feedback value of the API. */
    private AutoFeedback toApiFeedback(AutocaptureFeedback capture) {

        // Maps each capture value to the API value of the same name. Any other value, such as the
        // UNKNOWN that onCaptureState passes in, is logged and reported as NO_FACE_DETECTED.
        // buildFeedbackResult never passes null here, so switching on the enum does not throw.
        switch (capture) {
            case OFF:
                return AutoFeedback.OFF;
            case COMPLIANT_IMAGE:
                return AutoFeedback.COMPLIANT_IMAGE;
            case NO_FACE_DETECTED:
                return AutoFeedback.NO_FACE_DETECTED;
            case MULTIPLE_FACES_DETECTED:
                return AutoFeedback.MULTIPLE_FACES_DETECTED;
            case INVALID_POSE:
                return AutoFeedback.INVALID_POSE;
            case FACE_TOO_FAR:
                return AutoFeedback.FACE_TOO_FAR;
            case FACE_TOO_CLOSE:
                return AutoFeedback.FACE_TOO_CLOSE;
            case FACE_ON_LEFT:
                return AutoFeedback.FACE_ON_LEFT;
            case FACE_ON_RIGHT:
                return AutoFeedback.FACE_ON_RIGHT;
            case FACE_TOO_HIGH:
                return AutoFeedback.FACE_TOO_HIGH;
            case FACE_TOO_LOW:
                return AutoFeedback.FACE_TOO_LOW;
            case SMILE_PRESENT:
                return AutoFeedback.SMILE_PRESENT;
            case INSUFFICIENT_LIGHTING:
                return AutoFeedback.INSUFFICIENT_LIGHTING;
            case LIGHT_TOO_BRIGHT:
                return AutoFeedback.LIGHT_TOO_BRIGHT;
            case TOO_MUCH_BLUR:
                return AutoFeedback.TOO_MUCH_BLUR;
            case FOREHEAD_COVERING:
                return AutoFeedback.FOREHEAD_COVERING;
            case BACKGROUND_TOO_BRIGHT:
                return AutoFeedback.BACKGROUND_TOO_BRIGHT;
            case BACKGROUND_TOO_DARK:
                return AutoFeedback.BACKGROUND_TOO_DARK;
            case LEFT_EYE_CLOSED:
                return AutoFeedback.LEFT_EYE_CLOSED;
            case RIGHT_EYE_CLOSED:
                return AutoFeedback.RIGHT_EYE_CLOSED;
            case LEFT_EYE_OBSTRUCTED:
                return AutoFeedback.LEFT_EYE_OBSTRUCTED;
            case RIGHT_EYE_OBSTRUCTED:
                return AutoFeedback.RIGHT_EYE_OBSTRUCTED;
            case HEAVY_FRAMES:
                return AutoFeedback.HEAVY_FRAMES;
            case GLARE:
                return AutoFeedback.GLARE;
            case DARK_GLASSES:
                return AutoFeedback.DARK_GLASSES;
            case FACIAL_SHADOWING:
                return AutoFeedback.FACIAL_SHADOWING;
            case UNNATURAL_LIGHTING_COLOR:
                return AutoFeedback.UNNATURAL_LIGHTING_COLOR;
            case MOUTH_OBSCURED:
                return AutoFeedback.MOUTH_OBSCURED;
            default:
                String text = new StringBuilder(StringLookup.get(96666)).append(capture).toString();
                Log.d(StringLookup.get(96667), text);
                return AutoFeedback.NO_FACE_DETECTED;
        }
    }

    private void updateDevicePosition(float xRotationDegrees, float yRotationDegrees, float zRotationDegrees) {

        // Only the z rotation feeds the sway and stability results.
        float zRotation = StrictMath.abs(zRotationDegrees);
        float xRotation = StrictMath.abs(xRotationDegrees);

        float swayAngle = 0;

        // The sign is split off and put back, so the scaling and rounding act on the magnitude.
        // For example, z = 5.678 gives 0.5678, then 56.78, rint 57, sway 0.57; z = -27.3 gives
        // -2.73.
        float sign = 1.0f;
        if (zRotationDegrees < 0) {
            sign = -1.0f;
        }
        // z degrees scaled down by 10 and rounded to 2 decimal places
        swayAngle = (float) StrictMath.rint(StrictMath.abs(zRotationDegrees) / 10 * sign * 100) / 100;

        // The sway is reported on every sensor update, before the stability check and whatever the
        // workflow state.
        callbacksRef.get().getDevicePositionCallback().onDevicePositionCallback(swayAngle);

        // the position mode sets how far the device may tilt and still count as in position
        boolean stable = false;
        // Each range has an inclusive lower bound and an exclusive upper bound, in tenths of a
        // degree of z tilt: 4, 5.5, 7, 8.5 and 10 degrees for modes 1 to 5. A sway of 0.57 is
        // stable in mode 3 but not in mode 1.
        switch (positionMode) {
            case 1:
                stable = (swayAngle >= -.4) && ((swayAngle < .4));
                break;

            case 2:
                stable = (swayAngle >= -.55) && ((swayAngle < .55));
                break;

            case 3:
                stable = (swayAngle >= -.7) && ((swayAngle < .7));
                break;

            case 4:
                stable = (swayAngle >= -.85) && ((swayAngle < .85));
                break;

            case 5:
                stable = (swayAngle >= -1) && ((swayAngle < 1));
                break;
        }
        // This flag is one of the two gates that let onCaptureState pass feedback on instead of
        // sending UNKNOWN and stopping the preview.
        LivenessCaptureManager.getInstance().setFeedbackEnabled(stable);

        // VOICE_START and EVENT are kept as they are. Any other state is replaced by
        // DEVICE_IN_POSITION or PREPARING, and the callback is notified on every sensor update,
        // even when the state has not changed.
        if (!((workflowState == WorkflowState.VOICE_START) || (workflowState == WorkflowState.EVENT))) {

            workflowState = stable ? WorkflowState.DEVICE_IN_POSITION : WorkflowState.PREPARING;

            String message = StringLookup.get(96668);
            callbacksRef.get().getWorkflowStateCallback().workflowStateCallback(workflowState, message);

        }
    }

    @Override
    public void onDevicePosition(float x, float y, float z) {
        // Sensor events go through updateDevicePosition so that stability and workflow state are
        // worked out in one place.
        updateDevicePosition(x, y, z);
    }

    @Override
    public void onAudioCollectionProgress(float progress) {
        // Progress is passed through unchanged to the session's audio callback.
        callbacksRef.get().getAudioCallback().onAudioCollectionProgressCallback(progress);
    }

    /**
     * Starts processing of the collected frames.
     *
     * @param context     Application context.
     * @param yuvFrames   Collected frames.
     * @param appKey      Passed on to the liveness report.
     * @param deviceKey   Passed on to the liveness report.
     */
    @Override
    public void onFrames(Context context, List<CaptureFrame> yuvFrames, String appKey, String deviceKey) {

        // With tracking on and a positive window, the redraw, view reset and settings restore are
        // posted to the UI thread. Processing starts at once without waiting for them. Settings
        // are restored only if a captured frame has already created the brightness timer.
        if (LivenessConfig.getInstance().isTrackingEnabled() &&
            (LivenessConfig.getInstance().getTrackingWindow() > 0)) {
            invalidatePreview(false);
            callbacksRef.get().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resetView();
                    if (brightnessTimer != null) {
                        restoreScreenSettings();
                    }
                }
            });
        }

        String message = new StringBuilder(StringLookup.get(96669)).append(yuvFrames.size()).append(StringLookup.get(96670)).toString();
        Log.d(StringLookup.get(96671), message);
        // Set before the processing thread starts. A later sensor update can still overwrite it,
        // since only VOICE_START and EVENT are protected.
        workflowState = WorkflowState.POST_PROCESSING;
        startProcessingThread(context, yuvFrames, appKey, deviceKey);
    }

    @Override
    public void onCanvasUpdate(Canvas c, RectF sampleRect, float scaleFactor) {

        // The canvas is kept and also forwarded with the sample rectangle and scale to the
        // session's canvas callback.
        this.canvas = c;
        callbacksRef.get().getCanvasCallback().onCanvasUpdateCallback(canvas, sampleRect, scaleFactor);
    }

    /**
     * Looks the overlay and both brightness images up by id in rootView, so the layout must
     * contain them. captureMode only adds the configured scale factor.
     */
    protected final void bindViews(View rootView, boolean captureMode) {

        feedbackOverlay = (FeedbackImageView) rootView.findViewById(R.id.feedback_overlay);
        feedbackOverlay.setCanvasUpdateListener(this);
        darkScreenImage = rootView.findViewById(R.id.image_dark_screen);
        lightScreenImage = rootView.findViewById(R.id.image_light_screen);

        if (captureMode) {
            feedbackOverlay.setScaleFactor(LivenessConfig.getInstance().getScaleFactor());
        }
        feedbackOverlay.setRatios(LivenessCaptureManager.getInstance().getEyeAxisRatio(),
                LivenessCaptureManager.getInstance().getImageWidthRatio());

        Activity activity = callbacksRef.get().getActivity();
        assert activity != null;

        feedbackOverlay.setPauseRendering(true);
        // The sensor monitor is created only when the session has a feedback callback.
        // pauseSensors, resumeSensors and runCompletion use sensorMonitor, so they depend on this
        // branch having run.
        if (callbacksRef.get().getFeedbackCallback() != null) {
            setPositionMode(LivenessConfig.getInstance().getPositionMode());
            sensorMonitor = new SensorMonitor(activity);
            sensorMonitor.setListener(this);
            LivenessCaptureManager.getInstance().setFeatureSource(sensorMonitor);
        }
    }

    @Override
    public void onCaptureState(CaptureState captureState) {

        Activity activity = callbacksRef.get().getActivity();
        if (activity == null) {
            return;
        }

        LivenessCaptureManager captureMgr = LivenessCaptureManager.getInstance();

        // When capture has finished and the manager is available, resetView runs on a new
        // background thread rather than the UI thread used by onFrames and onReset.
        if (captureState.finished && captureMgr.isAvailable()) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    resetView();
                }
            }).start();
        }

        // Called for every capture state with the new compliance and force false, before the
        // stored compliant field is updated.
        applyBrightness(captureState.complianceReached, false);

        // Starts the preview only when compliance is reached in two states in a row, because
        // compliant still holds the previous state's value here.
        if (captureState.complianceReached && (captureState.complianceReached == compliant)) {
            cameraPreview.setStarted(true);
        }

        // reduce feedback by a factor of 2
        // limit the # of consecutive identical feedbacks
        if ((captureState.complianceReached == compliant) && !captureState.resetPending &&
            ((captureState.feedback == null) || (captureState.feedback == lastFeedback))) {

            // Post-increment trace: with the counter at 0 nothing is sent and it becomes 1; the
            // next matching state sees 1, sends the first latest feedback and resets to 0, so
            // every second repeat gets through.
            if (feedbackCounter++ == 1) {
                if (captureState.lastFeedbacks != null) {
                    callbacksRef.get().getFeedbackCallback().onFeedbackResultCallback(buildFeedbackResult(captureState.lastFeedbacks[0]));
                }
                feedbackCounter = 0;
            }

        } else {

            // The state has changed. The new compliance and feedback are stored before any result
            // is built, because buildFeedbackResult reads compliant.
            compliant = captureState.complianceReached;
            lastFeedback = captureState.feedback;

            // Feedback is passed on when the device tilt allows it or the manager reports itself
            // ready to capture.
            if (captureMgr.isFeedbackEnabled() || captureMgr.isCaptureReadyFlag()) {

                // non-compliant feedback is only passed on while the device is in position
                if ((captureState.lastFeedbacks != null) && !compliant) {

                    // The counter goes up on every non-compliant change, but feedback is sent only
                    // when it was already at least 1 and the device is in position.
                    if ((feedbackCounter++ >= 1) && (workflowState == WorkflowState.DEVICE_IN_POSITION)) {
                        callbacksRef.get().getFeedbackCallback().onFeedbackResultCallback(buildFeedbackResult(captureState.lastFeedbacks[0]));
                        feedbackCounter = 0; // reset counter
                    }

                } else if (workflowState == WorkflowState.EVENT) {
                    // During EVENT, compliant states send UNKNOWN, which toApiFeedback turns into
                    // NO_FACE_DETECTED with the current compliant flag.
                    callbacksRef.get().getFeedbackCallback().onFeedbackResultCallback(buildFeedbackResult(AutocaptureFeedback.UNKNOWN));

                } else {

                    // first frame in hold steady workflow
                    workflowState = WorkflowState.HOLD_STEADY;
                    // Reached when the state is compliant, or non-compliant with no latest
                    // feedback, outside EVENT. The workflow callback hears HOLD_STEADY on each
                    // such change.
                    String message = StringLookup.get(96672);
                    callbacksRef.get().getWorkflowStateCallback().workflowStateCallback(workflowState, message);

                    if (captureState.lastFeedbacks != null) {
                        callbacksRef.get().getFeedbackCallback().onFeedbackResultCallback(buildFeedbackResult(captureState.lastFeedbacks[0]));
                    }
                    feedbackCounter = 0; // reset counter
                }

            } else {
                // With both gates closed, UNKNOWN is sent and the preview is stopped until a later
                // state opens them again.
                callbacksRef.get().getFeedbackCallback().onFeedbackResultCallback(buildFeedbackResult(AutocaptureFeedback.UNKNOWN));
                cameraPreview.setStarted(false);
            }
        }
        // The brightness sequence moves on only with frames the manager marks as captured, so the
        // hold counts refer to capturedFrameCount.
        if (captureState.frameCaptured) {
            updateBrightnessPhase(captureState);
        }
    }

    /**
     * Called from onCaptureState with the latest compliance and from the COMPLETE phase with true,
     * always with force false in this class.
     */
    protected abstract void applyBrightness(boolean compliant, boolean force);

    /**
     * A null feedback gives a null result, which callers pass straight to the feedback callback.
     * The compliance flag comes from the stored field, not from the feedback value.
     */
    protected FeedbackResult buildFeedbackResult(AutocaptureFeedback feedback) {

        if (feedback != null) {
            FeedbackResult fr = new FeedbackResult();
            fr.setFeedback(toApiFeedback(feedback));
            fr.setCompliant(compliant);
            return fr;
        }
        return null;
    }

    // Encodes the saved frames as base64 and hands them to the session as a JSON array
    protected void sendFrames(byte[] lastFrame, boolean remote) {

        // Loops over the configured required count rather than frames.size(), so frames must hold
        // at least that many entries or get throws.
        int count = LivenessConfig.getInstance().getRequiredFrameCount();
        JSONArray jArray = new JSONArray();

        for (int i = 0; i < count; i++) {

            JSONObject jObject = new JSONObject();
            byte[] frame = frames.get(i);
            // NO_WRAP keeps each base64 string on one line inside the JSON value.
            String ba = Base64.encodeToString(frame, Base64.NO_WRAP);

            try {
                // A JSONException drops only that frame's object; the remaining frames are still
                // added.
                jObject.put(StringLookup.get(96678), ba);
                jObject.put(StringLookup.get(96679), LivenessConfig.getInstance().getQuality());
                jArray.put(jObject);

            } catch (JSONException ignore) {
            }
        }
        String actionString = jArray.toString();
        // The whole array is handed to the session as one string.
        callbacksRef.get().setActions(actionString);
    }
    /**
     * Called on the UI thread from onFrames and onReset, and on a plain background thread from
     * onCaptureState.
     */
    protected abstract void resetView();

    protected void processFrames(Context context, List<CaptureFrame> frames, String appKey, String deviceKey) {

        // Runs on the processing thread. The previous result is cleared before the report is
        // built, and the new one is stored when it is ready.
        LivenessReport report = new LivenessReport(context, appKey, deviceKey);
        callbacksRef.get().clearResult();
        report.setYuvInput(cameraPreview instanceof YuvCamera);
        report.setRotation(cameraPreview.getCameraId());
        report.setSessionId(LivenessCaptureManager.getInstance().getAlgorithmSummary());

        // Remote mode keeps the result of processFrames; otherwise the result of buildReport is
        // stored.
        if (LivenessConfig.getInstance().isRemoteMode()) {
            callbacksRef.get().setResult(report.processFrames(frames));

        } else {
            callbacksRef.get().setResult(report.buildReport(frames));
        }
    }

    /** Advances the screen brightness phases as frames arrive. */
    void updateBrightnessPhase(CaptureState captureState) {

        // Created lazily on the first captured frame. onFrames, onFrameSet and
        // hideBrightnessOverlays restore the screen only once it exists.
        if (brightnessTimer == null) {
            brightnessTimer = new BrightnessTimer();
        }

        switch (brightnessPhase) {
            // A single captured frame in IDLE is enough to enter PRE_BRIGHT and request the dark
            // overlay.
            case IDLE:
                brightnessHoldFrames = LivenessConfig.getInstance().isNightMode() ? 4 : 8;
                brightnessPhase = BrightnessPhase.PRE_BRIGHT;
                steadyStart = 0;
                brightnessTimer.recordPhaseTime();
                break;

            case PRE_BRIGHT: {
                String tag = StringLookup.get(96680);
                long preBrightTime = brightnessTimer.getDarkEndTime();
                long preTimeStamp = captureState.timestamp;
                // Frame timestamps are compared with System.currentTimeMillis stamps, so the frame
                // timestamp must use the same clock. Example: phase stamp 1000, switch at 1010
                // gives an end of 1085. A frame at 1090 with count 20 sets steadyStart to 20; with
                // 8 hold frames, count 28 moves on.
                if ((brightnessTimer.preBrightTime > 0) && (preBrightTime > 0) && (preTimeStamp > preBrightTime) &&
                        (preTimeStamp > brightnessTimer.preBrightTime)) {
                    if (steadyStart == 0) {
                        steadyStart = captureState.capturedFrameCount;
                        // The first qualifying frame only records where the hold starts.
                        return;
                    } else if (captureState.capturedFrameCount - steadyStart >= brightnessHoldFrames) {
                        Log.d(tag, new StringBuilder(StringLookup.get(96687)).append(brightnessTimer.preBrightTime).toString());
                        Log.d(tag, new StringBuilder(StringLookup.get(96688)).append(preBrightTime).toString());
                        Log.d(tag, new StringBuilder(StringLookup.get(96689)).append(steadyStart).toString());
                        // Entering FULL_BRIGHT shows the light overlay, or turns the torch on when
                        // disabled.
                        brightnessPhase = BrightnessPhase.FULL_BRIGHT;
                        steadyStart = 0;
                        brightnessTimer.recordPhaseTime();
                        return;
                    }
                }
                return;
            }

            case FULL_BRIGHT: {
                String tag = StringLookup.get(96680);
                // Uses the light-side end time, the moment the light overlay took effect plus 75
                // ms.
                long fullBrightTime = brightnessTimer.getLightEndTime();
                long fullTimeStamp = captureState.timestamp;
                if ((brightnessTimer.fullBrightTime > 0) && (fullBrightTime > 0) && (fullTimeStamp > fullBrightTime) &&
                        (fullTimeStamp > brightnessTimer.fullBrightTime)) {
                    if (steadyStart == 0) {
                        steadyStart = captureState.capturedFrameCount;
                        return;
                    } else if (captureState.capturedFrameCount - steadyStart >= brightnessHoldFrames) {
                        Log.d(tag, new StringBuilder(StringLookup.get(96684)).append(brightnessTimer.fullBrightTime).toString());
                        Log.d(tag, new StringBuilder(StringLookup.get(96685)).append(fullBrightTime).toString());
                        Log.d(tag, new StringBuilder(StringLookup.get(96686)).append(steadyStart).toString());
                        brightnessPhase = BrightnessPhase.POST_BRIGHT;
                        steadyStart = 0;
                        // Without post-bright no stamp or overlay switch is made, and the next
                        // captured frame sends POST_BRIGHT straight to COMPLETE.
                        if (postBrightEnabled) {
                            brightnessTimer.recordPhaseTime();
                        }
                    }
                }
                return;
            }

            case POST_BRIGHT: {
                String tag = StringLookup.get(96680);
                long postBrightTime = brightnessTimer.getDarkEndTime();
                long postTimeStamp = captureState.timestamp;
                // Completion is stamped at once here, which hands the window times to the manager
                // and brings the oval back.
                if (!postBrightEnabled) {
                    brightnessPhase = BrightnessPhase.COMPLETE;
                    brightnessTimer.recordPhaseTime();
                } else if ((brightnessTimer.postBrightTime > 0) && (postBrightTime > 0) && (postTimeStamp > postBrightTime) &&
                        (postTimeStamp > brightnessTimer.postBrightTime)) {
                    if (steadyStart == 0) {
                        steadyStart = captureState.capturedFrameCount;
                    } else if (captureState.capturedFrameCount - steadyStart >= brightnessHoldFrames) {
                        Log.d(tag, new StringBuilder(StringLookup.get(96681)).append(brightnessTimer.postBrightTime).toString());
                        Log.d(tag, new StringBuilder(StringLookup.get(96682)).append(postBrightTime).toString());
                        Log.d(tag, new StringBuilder(StringLookup.get(96683)).append(steadyStart).toString());
                        brightnessPhase = BrightnessPhase.COMPLETE;
                        steadyStart = 0;
                        brightnessTimer.recordPhaseTime();
                    }
                }
                return;
            }

            case COMPLETE:
                // With post-bright on, observer mode and full brightness are applied once, on the
                // first frame after completeTime, since steadyStart is then non-zero. Without it,
                // they are applied again on every captured frame in COMPLETE.
                if (postBrightEnabled) {
                    long completeTime = brightnessTimer.completeTime;
                    if ((completeTime > 0) && (steadyStart == 0) && (captureState.timestamp > completeTime)) {
                        steadyStart = captureState.capturedFrameCount;
                        LivenessCaptureManager.getInstance().setObserverMode(true);
                        applyBrightness(true, false);
                    }
                } else {
                    steadyStart = captureState.capturedFrameCount;
                    LivenessCaptureManager.getInstance().setObserverMode(true);
                    applyBrightness(true, false);
                }
        }
    }

    protected void runCompletion(FrameSet frameSet, double duration) {

        // Runs on the completion thread and fills the report from the preview's camera and the
        // sensor monitor.
        DeviceReport report = new DeviceReport(getContext(), duration, cameraPreview.getCameraId());
        report.appendVersionTag(callbacksRef.get().sessionTag);

        report.setYuvInput(cameraPreview instanceof YuvCamera);
        report.setDeviceId(String.valueOf(cameraPreview.getCameraId()));
        report.setConfigKey(sensorMonitor.getConfigKey());
        report.setThreshold(sensorMonitor.getThreshold());
        report.setQuality(sensorMonitor.getQuality());
        report.setNightMode(sensorMonitor.isNightMode());
        report.setModelName(sensorMonitor.getModelName());
        report.setSessionTag(LivenessCaptureManager.getInstance().getAlgorithmSummary());
        // The built report is stored on the session as its configuration.
        callbacksRef.get().setConfig(report.buildReport(frameSet));
    }

    protected void invalidatePreview(boolean preserve) {

        // The redraw is posted to the UI thread; without an activity nothing happens.
        Activity activity = callbacksRef.get().getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    feedbackOverlay.invalidate();
                }
            });
        }
    }

    /** Sends the saved frames and marks the workflow as complete. */
    @Override
    public void onWorkflowFinished(byte[] lastFrame, boolean remote) {

        // Frames are handed over before the state becomes WORKFLOW_COMPLETE.
        sendFrames(lastFrame, remote);
        workflowState = WorkflowState.WORKFLOW_COMPLETE;
    }

    @Override
    public void onComplete(boolean preserve) {

        // Only the overlay is redrawn here; workflow state and brightness are left unchanged.
        invalidatePreview(preserve);
    }

    @Override
    public void onReset() {

        invalidatePreview(false);

        String message = StringLookup.get(96691);
        Log.d(StringLookup.get(96690), message);
        callbacksRef.get().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resetView();
            }
        });
        // ABORT is set right away, while resetView is still queued on the UI thread.
        workflowState = WorkflowState.ABORT;
    }
    /**
     * Completes the workflow with the captured frame set.
     *
     * @param frameSet The captured frame set.
     * @param duration Passed on to the device report.
     */
    @Override
    public void onFrameSet(FrameSet frameSet, double duration) {

        invalidatePreview(false);
        String message = new StringBuilder(StringLookup.get(96673)).append(frameSet.frames.size()).append(StringLookup.get(96674)).append(duration).toString();
        Log.d(StringLookup.get(96675), message);

        // The restore is posted only once the brightness sequence has started. Without an
        // activity, the method returns before setting COMPLETE and before starting the completion
        // thread.
        if (brightnessTimer != null) {
            Activity activity = callbacksRef.get().getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    restoreScreenSettings();
                }
            });
        }
        workflowState = WorkflowState.COMPLETE;
        startCompletionThread(frameSet, duration);
    }

    @Override
    public void onFrameSetWithBytes(FrameSet frameSet, double duration, byte[] frame) {

        invalidatePreview(false);
        String message = new StringBuilder(StringLookup.get(96676)).append(frameSet.frames.size()).toString();
        Log.d(StringLookup.get(96677), message);
        workflowState = WorkflowState.COMPLETE;

        // The first frame's size is used to convert the passed frame bytes, so frameSet must not
        // be empty. Unlike onFrameSet, screen settings are not restored here.
        LivenessCaptureManager.FrameData first = frameSet.frames.get(0);
        byte[] bmp = convertToBmp(frame, first.width, first.height, cameraPreview.getCameraId());
        callbacksRef.get().setLastFrame(bmp);
        startCompletionThread(frameSet, duration);
    }

    protected void startProcessingThread(final Context context, final List<CaptureFrame> frames,
                                         final String appKey, final String deviceKey) {

        // The signal is reset on the calling thread before the worker starts, so it always comes
        // before the clearResult and setResult calls in processFrames.
        callbacksRef.get().resetResultSignal();

        new Thread(new Runnable() {
            @Override
            public void run() {
                processFrames(context, frames, appKey, deviceKey);
            }
        }).start();
    }

    protected void startCompletionThread(final FrameSet frameSet, final double duration) {

        // The signal is reset before the worker starts, so it always comes before setConfig in
        // runCompletion.
        callbacksRef.get().resetConfigSignal();

        new Thread(new Runnable() {
            @Override
            public void run() {
                runCompletion(frameSet, duration);
            }
        }).start();
    }

    /** clean up widgets after view exit  */
    public void hideBrightnessOverlays() {

        // Does nothing until the brightness timer exists. The restore, hiding and compliance
        // change all happen later on the UI thread.
        if (brightnessTimer != null) {
            Activity activity = callbacksRef.get().getActivity();
            LivenessCaptureManager captureMgr = LivenessCaptureManager.getInstance();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    restoreScreenSettings();
                    darkScreenImage.setVisibility(View.INVISIBLE);
                    lightScreenImage.setVisibility(View.INVISIBLE);

                    // An unfinished sequence cancels compliance, so the next compliant state
                    // counts as a change in onCaptureState.
                    if (brightnessPhase != BrightnessPhase.COMPLETE) {
                        compliant = false; // cancel compliance if still in brightness phases
                    }
                }
            });
        }
    }

    public void startOverlay() {

        // Sends the current sample size and the manager's two ratios to the overlay, then asks it
        // to refresh.
        feedbackOverlay.setSampleArea(sampleWidth, sampleHeight, LivenessCaptureManager.getInstance().getEyeAxisRatio(),
                LivenessCaptureManager.getInstance().getImageWidthRatio());
        feedbackOverlay.refreshOverlay();
    }

    void pauseSensors() {
        // sensorMonitor exists only if bindViews found a feedback callback.
        sensorMonitor.pause();
    }

    void resumeSensors() {
        sensorMonitor.resume();
    }

    /** save the screen settings and switch to full brightness */
    protected void initBrightness() {

        // The key is looked up once and used both to read and to write the brightness mode.
        String brightnessMode = StringLookup.get(96692);
        Activity activity = callbacksRef.get().getActivity();

        if (activity == null || disabled) {
            return;
        }
        // Screen settings are touched only when the configuration lists actions.
        if (LivenessConfig.getInstance().getActions().size() > 0) {

            // needed to change the default settings to set brightness manually
            try {
                // A missing mode setting is logged and treated as 0.
                savedBrightnessMode = android.provider.Settings.System.getInt(activity.getContentResolver(), brightnessMode);
            } catch (android.provider.Settings.SettingNotFoundException ex) {
                String message = new StringBuilder(StringLookup.get(96693)).append(ex.getMessage()).toString();
                Log.w(StringLookup.get(96694), message);
                savedBrightnessMode = 0;
            }
            // Automatic mode is switched to manual so the full brightness set below is not
            // adjusted by the system.
            if (savedBrightnessMode == android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                android.provider.Settings.System.putInt(activity.getContentResolver(), brightnessMode,
                        android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }

            // Only the first call reads the system value. Later calls keep the saved one, so the
            // 255 written below is never saved in its place. A missing setting reads as 0.
            savedBrightness = savedBrightness == -1 ?
                    Settings.System.getInt(activity.getContentResolver(), StringLookup.get(96695), 0) :
                    savedBrightness;

            // Sets a floor for the restored value: a saved 40 is later restored as 127.
            if (savedBrightness < 127) {
                savedBrightness = 127;
            }
            // IDLE is set after the switch to full brightness, so the next captured frame starts
            // the phase sequence again.
            setScreenBrightness(255);
            brightnessPhase = BrightnessPhase.IDLE;
        }
    }

    void resetBrightnessTimer() {
        if (brightnessTimer != null) {
            // Only the phase stamps are cleared; brightnessPhase and the overlay switch stamps
            // stay as they are.
            brightnessTimer.resetTimes();
        }
    }

    void releaseBrightnessTimer() {
        // Dropping the timer skips the timer-gated restores until a captured frame creates a new
        // one with zero stamps. brightnessPhase is not changed.
        if (brightnessTimer != null) {
            brightnessTimer = null;
        }
    }

    protected final void setPositionMode(int mode) {
        // Takes effect on the next sensor update, when updateDevicePosition reads it.
        positionMode = mode;
    }
}
