/*
 * Runs a camera overlay that walks the user through identity verification: a document scan (first
 * side, then second side) and, when liveness settings supply a recognizer, a selfie liveness step.
 * After attach and view creation, the list of steps and the first recognizer bundle are built.
 * Each successful scan then goes through onScanningDone and advanceStep into prepareStep and
 * startStep, which swap recognizers, overlay views, titles and splash screens. Shared state
 * includes the step array, currentStepIndex, currentDocumentSide and currentCameraType. The
 * lifecycle observer saves that state, restores it and resumes from it, and most UI changes are
 * posted to the main-thread handler.
 */
package com.microblink.fragment.overlay.verification;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.microblink.entities.recognizers.HighResImagesBundle;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.RecognizerBundle;
import com.microblink.entities.recognizers.framegrabber.FrameGrabberRecognizer;
import com.microblink.entities.recognizers.liveness.LivenessRecognizer;
import com.microblink.entities.recognizers.liveness.LivenessRecognizerTransferable;
import com.microblink.entities.recognizers.liveness.callback.LivenessAction;
import com.microblink.entities.recognizers.liveness.callback.LivenessCallback;
import com.microblink.entities.recognizers.liveness.callback.LivenessError;
import com.microblink.fragment.LifecycleObserver;
import com.microblink.fragment.RecognizerRunnerFragment;
import com.microblink.fragment.overlay.DocumentRecognizerManager;
import com.microblink.fragment.overlay.DocumentSide;
import com.microblink.fragment.overlay.OverlayState;
import com.microblink.fragment.overlay.ScanningOverlay;
import com.microblink.fragment.overlay.components.ErrorDialogFactory;
import com.microblink.fragment.overlay.components.ScanSoundPlayer;
import com.microblink.fragment.overlay.components.TorchController;
import com.microblink.fragment.overlay.components.feedback.PointSetFeedbackHandler;
import com.microblink.fragment.overlay.components.feedback.RecognitionFeedbackHandler;
import com.microblink.fragment.overlay.components.feedback.RecognitionFeedbackHandlerFactory;
import com.microblink.fragment.overlay.components.settings.LivenessSettings;
import com.microblink.fragment.overlay.components.settings.VerificationResources;
import com.microblink.geometry.Rectangle;
import com.microblink.hardware.camera.CameraType;
import com.microblink.hardware.orientation.Orientation;
import com.microblink.image.DebugImageListener;
import com.microblink.image.highres.HighResImageWrapper;
import com.microblink.library.R;
import com.microblink.metadata.MetadataCallbacks;
import com.microblink.metadata.detection.FailedDetectionCallback;
import com.microblink.metadata.detection.points.DisplayablePointsDetection;
import com.microblink.metadata.detection.points.PointsDetectionCallback;
import com.microblink.metadata.detection.points.PointsType;
import com.microblink.metadata.glare.GlareCallback;
import com.microblink.metadata.recognition.FirstSideRecognitionCallback;
import com.microblink.recognition.RecognitionSuccessType;
import com.microblink.util.Log;
import com.microblink.view.BaseCameraEventsListener;
import com.microblink.view.OnActivityFlipListener;
import com.microblink.view.OrientationAllowedListener;
import com.microblink.view.recognition.HighResImageListener;
import com.microblink.view.recognition.RecognizerRunnerView;
import com.microblink.view.recognition.ScanResultListener;
import com.microblink.view.viewfinder.ViewfinderShapeView;
import com.microblink.view.viewfinder.managers.SelfieViewfinderManager;

import gaiet.K;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Serves as the overlay the recognizer fragment drives, and registers itself as the glare callback
 * in the metadata callbacks it builds.
 */
public class IdentityVerificationOverlayController implements ScanningOverlay, GlareCallback {

    /**
     * Application context taken in onRecognizerRunnerFragmentAttached; string lookups and
     * stepViewContainer creation need attach to have run first.
     */
    Context context;
    /**
     * Set on attach and set to null in releaseResources, so code that reaches the activity through
     * it only works between those two calls.
     */
    RecognizerRunnerFragment recognizerRunnerFragment;
    private RecognizerRunnerView recognizerRunnerView;

    /**
     * Ordered steps built in onRecognizerRunnerViewCreated; document plus liveness gives
     * [DOCUMENT_SCAN, ADDITIONAL], so index 1 means liveness.
     */
    private VerificationStep[] verificationSteps;
    /**
     * Restored from the saved bundle in onCreate (default 0), moved forward by advanceStep and
     * reset to 0 by restartVerification.
     */
    private int currentStepIndex;

    /**
     * Null when liveness settings carry no recognizer transferable, in which case no ADDITIONAL
     * step is added.
     */
    private AdditionalStepConfiguration additionalStepConfiguration;

    /**
     * Main-looper handler for UI work and delayed splash endings; releaseResources removes
     * everything still queued on it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private IdentityVerificationOverlayView overlayView;

    /**
     * Collects high-res frames across sides and steps; prepareStep empties it whenever it prepares
     * step index 0.
     */
    private HighResImagesBundle highResImagesBundle = new HighResImagesBundle();

    private ScanSoundPlayer scanSoundPlayer = new ScanSoundPlayer();

    private TorchController torchController = new TorchController();

    private OverlayTitleUpdateListener overlayTitleUpdateListener;

    private ScanResultListener scanResultListener;
    private VerificationStepListener verificationStepListener;
    private IdentityVerificationStepListener identityStepListener;

    private DocumentRecognizerManager documentRecognizerManager = new DocumentRecognizerManager();

    /**
     * Error dialog created while the overlay is neither started nor resumed; onResume shows it and
     * drops the reference.
     */
    private AlertDialog pendingErrorDialog;
    /**
     * Starts as DESTROYED and follows the lifecycle observer; camera errors and metering use it to
     * decide whether to act right away.
     */
    private OverlayState overlayState = OverlayState.DESTROYED;

    private IdentityVerificationOverlaySettings settings;

    /**
     * Point feedback is fixed to MRTD detection points, whatever the recognition feedback mode.
     */
    private PointSetFeedbackHandler pointSetFeedbackHandler = new PointSetFeedbackHandler(PointsType.MRTD_DETECTION);
    private RecognitionFeedbackHandler recognitionFeedbackHandler;

    /**
     * Camera chosen when the view was created; prepareStep compares the next step's required
     * camera with it to decide whether the view must be recreated.
     */
    private CameraType currentCameraType;

    private ErrorDialogFactory errorDialogFactory = new ErrorDialogFactory();


    /**
     * Stays null when the document cannot be scanned; restartVerification only resets it to
     * FIRST_SIDE when it is non-null.
     */
    private DocumentSide currentDocumentSide;

    /**
     * Created by createLivenessOverlayView; the liveness callback, splash handling and
     * help-listener setter all use these views.
     */
    View livenessInstructionsView;
    SelfieViewfinderManager selfieViewfinderManager;
    View.OnClickListener livenessHelpClickListener;
    LivenessSettings livenessSettings;
    /**
     * True while the selfie splash is up, so finishSplashScreen knows whether to clear the selfie
     * splash or the document overlay splash.
     */
    boolean splashScreenShowing = false;
    /**
     * Front-facing unless liveness settings name another camera; used as the camera for the
     * ADDITIONAL step.
     */
    CameraType defaultCameraType = CameraType.CAMERA_FRONTFACE;

    /**
     * Holds the current step's overlay view; prepareStep replaces its child when a new step needs
     * a different UI.
     */
    private FrameLayout stepViewContainer;

    private LivenessRecognizerTransferable livenessRecognizerTransferable;

    private enum VerificationStep {
        DOCUMENT_SCAN, ADDITIONAL
    }

    /**
     * Adds a callback fired when the liveness step starts, on top of the document-side callbacks.
     */
    public interface IdentityVerificationStepListener extends VerificationStepListener {

        void onStartLivenessRecognition();
    }

    /**
     * Only reads settings: the document recognizers go to the manager, and a null liveness
     * transferable leaves the overlay with document scanning only.
     */
    public IdentityVerificationOverlayController(IdentityVerificationOverlaySettings settings, ScanResultListener scanResultListener) {
        this.overlayView = new IdentityVerificationOverlayView();
        this.settings = settings;
        this.documentRecognizerManager.setup(settings.getRecognizerBundle(), this.settings.getCurrentImageListener());
        this.scanResultListener = scanResultListener;
        this.recognitionFeedbackHandler = RecognitionFeedbackHandlerFactory.create(settings.getOcrResultDisplayMode());
        livenessSettings = this.settings.getLivenessSettings();
        livenessRecognizerTransferable = livenessSettings.recognizerTransferable;
        if (livenessSettings.cameraType != null) {
            defaultCameraType = livenessSettings.cameraType;
        }
    }

    /**
     * Maps fragment lifecycle events onto overlayState: pause falls back to STARTED and stop to
     * CREATED.
     */
    private final LifecycleObserver lifecycleObserver = new LifecycleObserver() {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            setOverlayState(IdentityVerificationOverlayController.this, OverlayState.CREATED);
            if (savedInstanceState != null) {
                // Restores the step index saved across recreation; 0 means starting from the first
                // step.
                currentStepIndex = savedInstanceState.getInt(K.a(7312), 0);
            } else {
                currentStepIndex = 0;
            }
        }

        @Override
        public void onStart() {
            setOverlayState(IdentityVerificationOverlayController.this, OverlayState.STARTED);
        }

        @Override
        public void onPause() {
            setOverlayState(IdentityVerificationOverlayController.this, OverlayState.STARTED);
        }

        @Override
        public void onResume() {
            setOverlayState(IdentityVerificationOverlayController.this, OverlayState.RESUMED);
            // Shows a camera error dialog that was deferred because it arrived while the overlay
            // was not visible.
            if (pendingErrorDialog != null) {
                pendingErrorDialog.show();
                pendingErrorDialog = null;
            }
            // Runs on every resume, so each resume rebuilds the current step's UI state and clears
            // any state kept only for restoration.
            resumeVerificationState(IdentityVerificationOverlayController.this);
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            // Both feedback handlers need the host orientation to draw detection points in the
            // right place after rotation.
            final int hostScreenOrientation = recognizerRunnerView.getHostScreenOrientation();
            recognitionFeedbackHandler.onOrientationChange(hostScreenOrientation);
            pointSetFeedbackHandler.onOrientationChange(hostScreenOrientation);
        }

        @Override
        public void onDestroy() {
            setOverlayState(IdentityVerificationOverlayController.this, OverlayState.DESTROYED);
            releaseResources(IdentityVerificationOverlayController.this);
        }

        @Override
        public void onStop() {
            setOverlayState(IdentityVerificationOverlayController.this, OverlayState.CREATED);
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            saveControllerState(IdentityVerificationOverlayController.this, outState);
        }
    };

    private final BaseCameraEventsListener cameraEventsListener = new BaseCameraEventsListener() {

        @Override
        public void onCameraPreviewStarted() {
            handleCameraPreviewStarted(IdentityVerificationOverlayController.this);
        }

        @Override
        public void onCameraPreviewStopped() { }

        @Override
        public void onError(Throwable exc) {
            // The dialog's action navigates back from the activity, ending the session after a
            // camera failure.
            pendingErrorDialog = errorDialogFactory.createErrorDialog(recognizerRunnerFragment.getActivity(), exc, new Runnable() {
                @Override
                public void run() {
                    navigateBack(IdentityVerificationOverlayController.this);
                }
            });
            // Shows at once only while started or resumed; otherwise the dialog waits in
            // pendingErrorDialog for onResume.
            if (overlayState == OverlayState.RESUMED || overlayState == OverlayState.STARTED) {
                pendingErrorDialog.show();
                pendingErrorDialog = null;
            }
        }

        @Override
        public void onAutofocusStarted(Rect[] areas) { }

        @Override
        public void onAutofocusStopped(Rect[] areas) { }

        @Override
        public void onAutofocusFailed() { }
    };

    private final OnActivityFlipListener activityFlipListener = new OnActivityFlipListener() {
        @Override
        public void onActivityFlip() {
            // No view yet means nothing to re-orient; the update itself is posted to the main
            // thread.
            if (recognizerRunnerView == null) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    final int hostScreenOrientation = recognizerRunnerView.getHostScreenOrientation();
                    recognitionFeedbackHandler.onOrientationChange(hostScreenOrientation);
                    pointSetFeedbackHandler.onOrientationChange(hostScreenOrientation);
                }
            });
        }
    };

    private final FailedDetectionCallback failedDetectionCallback = new FailedDetectionCallback() {
        @Override
        public void onDetectionFailed() {
            // Clears stale point and text overlays once detection is lost.
            clearFeedbackHandlers();
        }
    };

    private final PointsDetectionCallback pointsDetectionCallback = new PointsDetectionCallback() {
        @Override
        public void onPointsDetection(DisplayablePointsDetection displayablePointsDetection) {
            recognitionFeedbackHandler.onPointsDetection(displayablePointsDetection);
            pointSetFeedbackHandler.onPointsDetection(displayablePointsDetection);
        }
    };

    /**
     * Reacts only while scanning the first document side; a late callback in any other state is
     * ignored.
     */
    private final FirstSideRecognitionCallback firstSideRecognitionCallback = new FirstSideRecognitionCallback() {
        @Override
        public void onFirstSideRecognitionFinished() {
            if (verificationSteps[currentStepIndex] != VerificationStep.DOCUMENT_SCAN || currentDocumentSide != DocumentSide.FIRST_SIDE) {
                return;
            }

            // Pausing first stops frames being processed with first-side recognizers while the
            // switch to the second side happens.
            recognizerRunnerView.pauseScanning();
            if (settings.isHighResSuccessFrameCaptureEnabled()) {
                // High-res capture is asynchronous, so the side switch waits in the listener until
                // the image has been stored.
                recognizerRunnerView.captureHighResImage(new HighResImageListener() {
                    @Override
                    public void onHighResImageAvailable(HighResImageWrapper highResImage) {
                        highResImagesBundle.addImage(highResImage);
                        advanceToSecondSide(IdentityVerificationOverlayController.this);
                    }
                });
            } else {
                advanceToSecondSide(IdentityVerificationOverlayController.this);
            }
        }
    };

    /**
     * Turns liveness recognizer events into selfie viewfinder messages; it needs
     * selfieViewfinderManager and context, which exist once the liveness overlay is inflated.
     */
    private LivenessCallback livenessCallback = new LivenessCallback(){
        @Override
        public void onLivenessAction( LivenessAction livenessAction ){

            String message = null;
            switch( livenessAction ){
                case LIVENESS_ACTION_SMILE:
                    message = context.getString(R.string.mb_liveness_action_smile);
                    break;
                case LIVENESS_ACTION_BLINK:
                    message = context.getString(R.string.mb_liveness_action_blink);
                    break;
                // Any other action leaves message null, and that null is passed on to displayText.
                default:
                    break;
            }
            selfieViewfinderManager.displayText(message);
        }

        @Override
        public void onLivenessError( LivenessError livenessError ){

            // All six pitch, roll and yaw errors share one face-angle message.
            switch(livenessError){
                case LIVENESS_ERROR_FACE_ANGLE_PITCH_LARGE:
                case LIVENESS_ERROR_FACE_ANGLE_PITCH_SMALL:
                case LIVENESS_ERROR_FACE_ANGLE_ROLL_LARGE:
                case LIVENESS_ERROR_FACE_ANGLE_ROLL_SMALL:
                case LIVENESS_ERROR_FACE_ANGLE_YAW_LARGE:
                case LIVENESS_ERROR_FACE_ANGLE_YAW_SMALL:
                    selfieViewfinderManager.displayError(context.getString(R.string.mb_liveness_msg_face_angle), false);
                    break;
                case LIVENESS_ERROR_FACE_NOT_IN_ROI:
                    // fallthrough
                case LIVENESS_ERROR_NO_FACE:
                    // A missing face and a face outside the region both ask the user to position
                    // the face, shown as an action, not an error.
                    selfieViewfinderManager.displayAction(context.getString(R.string.mb_liveness_msg_position_face), true);
                    break;
                case LIVENESS_ERROR_FACE_TOO_FAR:
                    selfieViewfinderManager.displayError(context.getString(R.string.mb_liveness_msg_face_too_far), false);
                    break;
                case LIVENESS_ERROR_FACE_TOO_CLOSE:
                    selfieViewfinderManager.displayError(context.getString(R.string.mb_liveness_msg_face_too_close), false);
                    break;
                case LIVENESS_ERROR_SUCCESS:
                    // ignored
                    break;
                default:
                    // Unknown error codes are logged and the message is cleared, so no outdated
                    // instruction stays on screen.
                    Log.w(this, K.a(65166));
                    selfieViewfinderManager.clearMessage();
                    break;
            }
        }
    };

    /**
     * Builds everything the scan needs once the view exists: the optional liveness step, the step
     * list, metadata callbacks, the recognizer bundle for the current step, the camera, feedback
     * views and the step overlay. The steps must be built before any use of
     * verificationSteps[currentStepIndex] below.
     */
    @Override
    public void onRecognizerRunnerViewCreated(final RecognizerRunnerFragment fragment) {
        this.recognizerRunnerView = fragment.getRecognizerRunnerView();

        // Without a liveness transferable, additionalStepConfiguration stays null and the
        // ADDITIONAL step is never added.
        if (livenessRecognizerTransferable == null) {
            additionalStepConfiguration = null;
        } else {
            LivenessRecognizer livenessRecognizer = livenessRecognizerTransferable.getLivenessRecognizer();
            // Routing liveness events through livenessCallback is what drives the selfie
            // viewfinder messages.
            livenessRecognizer.setLivenessCallback(livenessCallback);
            // The anonymous subclass supplies the liveness overlay and the liveness camera, and
            // its event listener starts liveness recognition when the step begins.
            additionalStepConfiguration = new AdditionalStepConfiguration(livenessRecognizer, new AdditionalStepConfiguration.EventListener() {
                @Override
                public void onStartAdditionalStep(boolean startSplashScreen) {
                    startLivenessRecognition(IdentityVerificationOverlayController.this, startSplashScreen);
                }
            }) {
                @Override
                public View createStepCameraOverlay() {
                    return createLivenessOverlayView();
                }

                @Override
                public CameraType getCameraType() {
                    return defaultCameraType;
                }
            };
        }

        // determine verification steps we have to execute
        ArrayList<VerificationStep> verificationSteps = new ArrayList<VerificationStep>();

        // Document scanning, when available, always comes before liveness and always starts on the
        // first side.
        if (documentRecognizerManager.canScanDocument()) {
            verificationSteps.add(VerificationStep.DOCUMENT_SCAN);
            currentDocumentSide = DocumentSide.FIRST_SIDE;
        }

        if (additionalStepConfiguration != null) {
            verificationSteps.add(VerificationStep.ADDITIONAL);
        }

        // With neither a scannable document nor liveness there is nothing to run, so setup fails
        // at once.
        if (verificationSteps.size() == 0) {
            throw new IllegalStateException(K.a(61081));
        }
        // store the steps into an array so we can use it later
        this.verificationSteps = verificationSteps.toArray(new VerificationStep[verificationSteps.size()]);

        // configure metadata callbacks for various UI feedbacks
        MetadataCallbacks metadataCallbacks = new MetadataCallbacks();
        metadataCallbacks.setFailedDetectionCallback(failedDetectionCallback);
        metadataCallbacks.setPointsDetectionCallback(pointsDetectionCallback);
        metadataCallbacks.setFirstSideRecognitionCallback(firstSideRecognitionCallback);
        metadataCallbacks.setGlareCallback(this);

        DebugImageListener debugImageListener = settings.getDebugImageListener();
        if (debugImageListener != null) {
            metadataCallbacks.setDebugImageCallback(debugImageListener);
        }

        recognizerRunnerView.setOnActivityFlipListener(activityFlipListener);
        // Uses currentStepIndex, which may be non-zero after restoration or after a camera switch
        // recreated the view.
        recognizerRunnerView.setRecognizerBundle(buildRecognizerBundle(this.verificationSteps[currentStepIndex]));
        recognizerRunnerView.setHighResFrameCaptureEnabled(settings.isHighResSuccessFrameCaptureEnabled());
        // user preferred orientation is portrait
        recognizerRunnerView.setInitialOrientation(Orientation.ORIENTATION_PORTRAIT);
        settings.getCameraSettings().apply(recognizerRunnerView);
        // for new scanning session we should start with the first camera type used
        if (this.verificationSteps[currentStepIndex] == VerificationStep.ADDITIONAL) {
            currentCameraType = additionalStepConfiguration.getCameraType();
        } else {
            currentCameraType = settings.getCameraSettings().type;
        }

        recognizerRunnerView.setCameraType(currentCameraType);
        // Orientation changes are allowed only while the activity is in multi-window mode;
        // otherwise the view stays in the initial portrait orientation.
        recognizerRunnerView.setOrientationAllowedListener(new OrientationAllowedListener() {
            @Override
            public boolean isOrientationAllowed(Orientation orientation) {
                boolean multiWindow = recognizerRunnerFragment.getActivity().isInMultiWindowMode();
                return multiWindow;
            }
        });


        // Each handler's createView receives the shared metadata callbacks before they are handed
        // to the view, and a null view is simply not added.
        View pointSetOverlay = pointSetFeedbackHandler.createView(recognizerRunnerView, metadataCallbacks);
        if (pointSetOverlay != null) {
            recognizerRunnerView.addChildView(pointSetOverlay, false);
        }

        View recognitionFeedbackView = recognitionFeedbackHandler.createView(recognizerRunnerView, metadataCallbacks);
        if (recognitionFeedbackView != null) {
            recognizerRunnerView.addChildView(recognitionFeedbackView, false);
        }

        // The step overlay lives inside its own container, so later steps can replace it without
        // touching the feedback views.
        stepViewContainer = new FrameLayout(context);
        stepViewContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        stepViewContainer.addView(createStepView(this.verificationSteps[currentStepIndex]));
        recognizerRunnerView.addChildView(stepViewContainer, false);
        recognizerRunnerView.setMetadataCallbacks(metadataCallbacks);

        // The beep resource comes from settings; scanSoundPlayer.clear releases it in
        // releaseResources.
        scanSoundPlayer.initialize(recognizerRunnerFragment.getActivity(), settings.getBeepSoundResourceId());
    }

    @Override
    public void onScanningDone(RecognitionSuccessType recognitionSuccessType) {
        // Unsuccessful results are ignored and scanning keeps running.
        if (recognitionSuccessType == RecognitionSuccessType.UNSUCCESSFUL) {
            return;
        }

        // Pausing before the beep and dialogs keeps new results from arriving while this result is
        // handled.
        pauseScanning();
        scanSoundPlayer.play();

        if (verificationSteps[currentStepIndex] == VerificationStep.DOCUMENT_SCAN) {

            // A document result whose sides' data don't match, when matching is required, never
            // advances; a dialog appears instead and its button restarts verification.
            if (settings.isDocumentDataMatchRequired() && documentRecognizerManager.hasInvalidDocumentDataMatch()) {
                // PARTIAL or STAGE_SUCCESSFUL shows the timeout dialog; SUCCESSFUL shows the
                // sides-not-matching texts from settings. Other values show nothing but still
                // return.
                if (recognitionSuccessType == RecognitionSuccessType.PARTIAL || recognitionSuccessType == RecognitionSuccessType.STAGE_SUCCESSFUL) {
                    showMessageDialog(context.getString(R.string.mb_recognition_timeout_dialog_title),
                            context.getString(R.string.mb_recognition_timeout_dialog_message),
                            context.getString(R.string.mb_recognition_timeout_dialog_retry_button));
                } else if (recognitionSuccessType == RecognitionSuccessType.SUCCESSFUL) {
                    VerificationResources verificationResources = settings.getVerificationResources();
                    showMessageDialog(verificationResources.getSidesNotMatchingTitle(),
                            verificationResources.getSidesNotMatchingMessage(),
                            verificationResources.getSidesNotMatchingButtonText());
                }
                return;
            }
        }
        // With high-res capture on, advanceStep runs only after the image has been added to the
        // bundle.
        if (settings.isHighResSuccessFrameCaptureEnabled()) {
            recognizerRunnerView.captureHighResImage(new HighResImageListener() {
                @Override
                public void onHighResImageAvailable(HighResImageWrapper highResImage) {
                    highResImagesBundle.addImage(highResImage);
                    advanceStep();
                }
            });
        } else {
            advanceStep();
        }
    }

    @Override
    public void onFrameRecognitionDone(RecognitionSuccessType recognitionSuccessType) {
        // no op
    }

    @Override
    public void onGlare(boolean hasGlare) {
        // Only glare present is forwarded to the overlay view; false is not passed on.
        if (hasGlare) {
            overlayView.onGlare();
        }
    }

    @Override
    public void onUnrecoverableError(Throwable throwable) {
        scanResultListener.onUnrecoverableError(throwable);
    }

    public void setDocumentInstructionsClickListener(View.OnClickListener listener) {
        overlayView.setDocumentInstructionsClickListener(listener);
    }

    public void setTorchState(boolean enabled) {
        torchController.updateTorchState(enabled);
    }

    public void setTorchStateListener(OverlayTorchStateListener listener) {
        torchController.setTorchStateListener(listener);
    }

    public void setVerificationStepListener(VerificationStepListener listener) {
        this.verificationStepListener = listener;
    }

    /**
     * The same listener is also stored as the generic step listener, so it receives both the
     * document-side callbacks and the liveness start.
     */
    public void setIdentityVerificationStepListener(IdentityVerificationStepListener listener) {
        this.identityStepListener = listener;
        setVerificationStepListener(listener);
    }

    /**
     * Setting the listener to null hides the help view; if the liveness overlay doesn't exist yet,
     * createLivenessOverlayView applies the listener when it inflates it.
     */
    public void setLivenessHelpClickListener(View.OnClickListener listener) {
        this.livenessHelpClickListener = listener;
        if (livenessInstructionsView != null) {
            if (listener == null) {
                livenessInstructionsView.setVisibility(View.GONE);
            } else {
                livenessInstructionsView.setVisibility(View.VISIBLE);
            }
            livenessInstructionsView.setOnClickListener(listener);
        }
    }

    public HighResImagesBundle getHighResImagesBundle() {
        return highResImagesBundle;
    }

    /**
     * Builds a fresh bundle for one step. DOCUMENT_SCAN uses the manager's recognizers for
     * currentDocumentSide and its timeout; ADDITIONAL uses the liveness recognizer, its timeout
     * and, when an image listener is set, a new frame grabber. The timeout stays 0 for any other
     * step.
     */
    private RecognizerBundle buildRecognizerBundle(VerificationStep step) {
        int timeout = 0;
        List<Recognizer> recognizers = new ArrayList<Recognizer>();

        switch (step) {
            case DOCUMENT_SCAN:
                timeout = documentRecognizerManager.getTimeoutMs();
                recognizers.addAll(documentRecognizerManager.getRecognizersFor(currentDocumentSide));
                break;
            case ADDITIONAL:
                recognizers.add(additionalStepConfiguration.getRecognizer());
                timeout = additionalStepConfiguration.getNumMsBeforeTimeout();

                if (settings.getCurrentImageListener() != null) {
                    /// remove any FrameGrabberRecognizers from the list of recognizers (if any)
                    Iterator<Recognizer> iterator = recognizers.iterator();
                    // At this point the list holds only the liveness recognizer, so the loop
                    // removes at most one FrameGrabberRecognizer before a new one is added.
                    while (iterator.hasNext()) {
                        Recognizer recognizer = iterator.next();
                        if (recognizer instanceof FrameGrabberRecognizer) {
                            iterator.remove();
                            break;
                        }
                    }

                    // add the new Frame grabber recognizer
                    recognizers.add(new FrameGrabberRecognizer(settings.getCurrentImageListener()));
                }
                break;
            default:
                break;
        }

        RecognizerBundle recognizerBundle = new RecognizerBundle(recognizers);
        recognizerBundle.setNumMsBeforeTimeout(timeout);
        return recognizerBundle;
    }

    @Override
    public void pauseScanning() {
        if (recognizerRunnerView != null) {
            recognizerRunnerView.pauseScanning();
        }
    }

    @Override
    public void resumeScanning() {
        if (recognizerRunnerView == null) {
            return;
        }
        // Results are reset on resume except on the document's second side, where first-side
        // results must survive; DOCUMENT_SCAN on SECOND_SIDE gives resumeScanning(false).
        boolean resetResults = !(verificationSteps[currentStepIndex] == VerificationStep.DOCUMENT_SCAN
                && currentDocumentSide == DocumentSide.SECOND_SIDE);
        recognizerRunnerView.resumeScanning(resetResults);
    }

    /** updates the overlay title listener with a new title */
    static void updateOverlayTitle(final IdentityVerificationOverlayController controller, final String title) {
        if (controller.overlayTitleUpdateListener != null) {
            controller.overlayTitleUpdateListener.onOverlayTitleUpdated(title);
        }
    }

    public void setOverlayTitleUpdateListener(OverlayTitleUpdateListener overlayTitleUpdateListener) {
        this.overlayTitleUpdateListener = overlayTitleUpdateListener;
    }

    /**
     * Starts liveness: notifies the listener, pauses if a splash is shown, posts the title and
     * splash updates, and when showSplash is true, finishes the splash 1000 ms later, which
     * resumes scanning.
     */
    static void startLivenessRecognition(final IdentityVerificationOverlayController controller, boolean showSplash) {

        if (controller.identityStepListener != null) {
            controller.identityStepListener.onStartLivenessRecognition();
        }

        if (showSplash) {
            controller.pauseScanning();
        }

        controller.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                updateOverlayTitle(controller, controller.livenessSettings.title);
            }
        });

        final String splashMsg = controller.livenessSettings.splashMessage;
        controller.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Assumes the liveness overlay was inflated through createStepView before this
                // runnable runs, since livenessInstructionsView is set only there.
                controller.livenessInstructionsView.setVisibility(View.GONE);
                if(controller.selfieViewfinderManager != null) {
                    // The flag is set only when the selfie manager exists, so finishSplashScreen
                    // falls back to the document overlay splash otherwise.
                    controller.splashScreenShowing = true;
                    controller.selfieViewfinderManager.showSplashScreen(splashMsg, R.color.mb_viewfinder_inner_splash);
                }
            }
        });

        if (showSplash) {
            controller.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishSplashScreen(controller, true);
                }
            }, 1000L);
        }
    }

    /**
     * Ends whichever splash is up. The selfie path restores the help view and the position-face
     * prompt and only then resumes scanning, in the clear callback. The other path resumes right
     * away and clears the document overlay splash.
     */
    static void finishSplashScreen(final IdentityVerificationOverlayController controller, final boolean resumeScanning){

        if(controller.splashScreenShowing && controller.selfieViewfinderManager != null) {
            controller.selfieViewfinderManager.clearSplashScreen(0L, 500L, new Runnable() {
                @Override
                public void run() {
                    if (controller.livenessInstructionsView != null && controller.livenessHelpClickListener != null){
                        controller.livenessInstructionsView.setVisibility(View.VISIBLE);
                    }
                    controller.selfieViewfinderManager.displayAction(controller.context.getString(R.string.mb_liveness_msg_position_face), true);
                    if (resumeScanning) {
                        controller.resumeScanning();
                    }
                }
            });
            // Reset right away, not in the callback, so a second call in the meantime takes the
            // non-selfie path.
            controller.splashScreenShowing = false;
        } else {
            if (resumeScanning) {
               controller.resumeScanning();
            }
            controller.overlayView.clearSplashScreen();
        }
    }

    /**
     * Any side other than FIRST_SIDE, null included, gets the second-side title.
     */
    static String getDocumentSideTitle(IdentityVerificationOverlayController controller, DocumentSide side) {
        return side == DocumentSide.FIRST_SIDE ?
                controller.settings.getDocumentScanResources().getFirstSideTitle() : controller.settings.getDocumentScanResources().getSecondSideTitle();
    }

    /**
     * Updates the side UI and title on the main thread. With showSplash, scanning pauses and
     * resumes through finishSplashScreen 1000 ms later; without it, scanning is neither paused nor
     * resumed here.
     */
    private void startDocumentSide(final DocumentSide side, boolean showSplash) {
        if (showSplash) {
            pauseScanning();
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                overlayView.onDocumentSideChanged(side);
                IdentityVerificationOverlayController controller = IdentityVerificationOverlayController.this;
                updateOverlayTitle(controller, getDocumentSideTitle(controller, side));
            }
        });

        if (showSplash) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishSplashScreen(IdentityVerificationOverlayController.this, true);
                }
            }, 1000L);
        }
    }

    /**
     * Must run before onRecognizerRunnerViewCreated: it supplies the fragment and context that
     * view setup uses, and it hooks up the lifecycle and camera listeners.
     */
    @Override
    public void onRecognizerRunnerFragmentAttached(RecognizerRunnerFragment fragment, Activity activity) {
        this.recognizerRunnerFragment = fragment;
        this.context = activity.getApplicationContext();
        this.recognizerRunnerFragment.registerLifecycleObserver(lifecycleObserver);
        this.recognizerRunnerFragment.setCameraEventsListener(cameraEventsListener);
        this.recognizerRunnerFragment.setSplashScreenResourceId(settings.getSplashResourceId());
    }

    /**
     * A null button, passed when control buttons are hidden, still gives the torch controller the
     * view and drawables.
     */
    private void setupTorchButton(ImageView torchButton) {
        torchController.setup(
                torchButton,
                recognizerRunnerView,
                settings.getControlButtonResources().getTorchOffButtonDrawable(context),
                settings.getControlButtonResources().getTorchOnButtonDrawable(context));
    }

    /**
     * Inflates the selfie overlay and sets livenessInstructionsView and selfieViewfinderManager as
     * side effects; the liveness callbacks and splash code depend on these.
     */
    View createLivenessOverlayView(){
        View livenessOverlayView =
                recognizerRunnerFragment.getActivity().getLayoutInflater().inflate(
                        R.layout.mb_liveness_selfie_camera_overlay,
                        recognizerRunnerView, false);

        ImageButton torchButton = livenessOverlayView.findViewById(R.id.torchContainer).findViewById(R.id.torchButtonSelfie);

        // Hidden controls hide the selfie torch button and set up the torch controller without a
        // button.
        if (!settings.shouldShowControlButtons()) {
            torchButton.setVisibility(View.GONE);
            setupTorchButton(null);
        } else {
            setupTorchButton(torchButton);
        }

        livenessInstructionsView = livenessOverlayView.findViewById(R.id.livenessInstructions);
        if (livenessHelpClickListener != null) {
            livenessInstructionsView.setOnClickListener(livenessHelpClickListener);
            livenessInstructionsView.setVisibility(View.VISIBLE);
        }else{
            livenessInstructionsView.setVisibility(View.GONE);
        }
        selfieViewfinderManager = new SelfieViewfinderManager(
                (TextView) livenessOverlayView.findViewById(R.id.tvSelfieMsg),
                (ViewfinderShapeView) livenessOverlayView.findViewById(R.id.selfie_circle),
                R.color.mb_selfie_inner_action,
                R.color.mb_selfie_inner_error
        );

        return livenessOverlayView;
    }

    /**
     * The document overlay view is set up again each time, and the torch is rebound to its button,
     * because the liveness overlay rebinds the torch to its own button.
     */
    private View createStepView(VerificationStep step) {
        if (step == VerificationStep.ADDITIONAL) {
            return additionalStepConfiguration.createStepCameraOverlay();
        } else {
            View overlay = overlayView.setup(recognizerRunnerFragment.getActivity(), recognizerRunnerView, settings);
            setupTorchButton(overlayView.getTorchButton());
            return overlay;
        }
    }

    /**
     * The dialog cannot be cancelled, so its button is the only way out: it restarts from step 0
     * and then resumes scanning.
     */
    private void showMessageDialog(String title, String message, String buttonText) {
        new AlertDialog.Builder(recognizerRunnerFragment.getActivity()).setTitle(title)
                .setMessage(message).setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                restartVerification(IdentityVerificationOverlayController.this);
                resumeScanning();
            }
        }).setCancelable(false).create().show();
    }

    /**
     * Goes back to step 0 and the first side when a document step exists, then prepares the step
     * with a splash, with no extra resume and no overlay rebuild, so the current overlay view
     * stays.
     */
    static void restartVerification(IdentityVerificationOverlayController controller) {
        controller.currentStepIndex = 0;
        if (controller.currentDocumentSide != null) {
            controller.currentDocumentSide = DocumentSide.FIRST_SIDE;
        }
        controller.prepareStep(true, false, false);
    }

    /**
     * Each time the preview starts, torch support is reported, scanning is paused and the splash
     * is finished 500 ms later, which resumes scanning.
     */
    static void handleCameraPreviewStarted(final IdentityVerificationOverlayController controller) {
        controller.torchController.onTorchSupportStatusAvailable();
        // Metering areas are set only when the overlay is resumed; in other states the preview
        // keeps its default metering.
        if (controller.overlayState == OverlayState.RESUMED) {
            // set metering area
            RectF meteringArea = new Rectangle(0.33f, 0.33f, 0.33f, 0.33f).toRectF();
            controller.recognizerRunnerView.setMeteringAreas(new RectF[]{meteringArea}, true);
        }

        controller.pauseScanning();
        controller.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishSplashScreen(controller,true);
            }
        }, 500L);
    }

    /**
     * Switches a running document scan to its second side: beep, rebuild the bundle for
     * SECOND_SIDE, clear old feedback, show the side splash, and resume without resetting, so
     * first-side results are combined with the second side.
     */
    static void advanceToSecondSide(final IdentityVerificationOverlayController controller) {
        controller.scanSoundPlayer.play();
        controller.currentDocumentSide = DocumentSide.SECOND_SIDE;
        controller.recognizerRunnerView.reconfigureRecognizers(controller.buildRecognizerBundle(VerificationStep.DOCUMENT_SCAN));
        controller.clearFeedbackHandlers();
        controller.startStep(true);
        controller.recognizerRunnerView.resumeScanning(false);
    }

    /**
     * Removing every queued runnable keeps delayed splash endings and step preparations from
     * running after destroy, when recognizerRunnerFragment is already null.
     */
    static void releaseResources(IdentityVerificationOverlayController controller) {
        controller.scanSoundPlayer.clear();
        controller.recognizerRunnerFragment = null;
        controller.mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Saves the step index in the bundle, and asks the document manager, the image bundle and the
     * liveness transferable to save their own state; resumeVerificationState clears these saved
     * states again.
     */
    static void saveControllerState(final IdentityVerificationOverlayController controller, Bundle outState) {
        outState.putInt(K.a(61080), controller.currentStepIndex);
        controller.documentRecognizerManager.saveBundleState();
        controller.highResImagesBundle.saveState();
        if(controller.livenessRecognizerTransferable != null){
            controller.livenessRecognizerTransferable.saveState();
        }
    }

    /**
     * Every lifecycle transition goes through here, so the overlay view always sees the same state
     * as the controller.
     */
    static void setOverlayState(final IdentityVerificationOverlayController controller, OverlayState overlayState) {
        controller.overlayState = overlayState;
        controller.overlayView.onOverlayStateUpdate(overlayState);
    }

    private void clearFeedbackHandlers() {
        recognitionFeedbackHandler.clear();
        pointSetFeedbackHandler.clear();
    }

    /**
     * Clears state that was kept only for restoration, resets glare and feedback, then restarts
     * the current step without a splash. A second-side document scan restarts from the first side,
     * because recognizers must be reconfigured for it.
     */
    static void resumeVerificationState(final IdentityVerificationOverlayController controller) {
        controller.documentRecognizerManager.clearBundleState();
        controller.highResImagesBundle.clearSavedState();
        controller.onGlare(false);
        controller.clearFeedbackHandlers();

        // If the state is changed, recognizer runner view must be reconfigured.
        if (controller.verificationSteps[controller.currentStepIndex] == VerificationStep.DOCUMENT_SCAN
                && controller.currentDocumentSide == DocumentSide.SECOND_SIDE) {
            // first we have to restore first document side state
            controller.currentDocumentSide = DocumentSide.FIRST_SIDE;
            controller.prepareStep(false, false, false);
        } else {
            // just start the step otherwise
            controller.startStep(false);
        }
        if(controller.livenessRecognizerTransferable != null){
            controller.livenessRecognizerTransferable.clearSavedState();
        }
    }

    /**
     * Leaves the scan screen through the activity's back handling; this needs the fragment still
     * attached.
     */
    static void navigateBack(final IdentityVerificationOverlayController controller) {
        controller.recognizerRunnerFragment.getActivity().onBackPressed();
    }

    /**
     * Prepares the current step: clears images when at step 0, checks the camera, clears feedback,
     * optionally swaps the overlay view, reconfigures recognizers and starts the step, and
     * optionally resumes scanning.
     */
    private void prepareStep(boolean showSplash, boolean resumeScanning, boolean recreateOverlayView) {
        if (currentStepIndex == 0) {
            highResImagesBundle.clearImages();
        }

        final VerificationStep step = verificationSteps[currentStepIndex];
        // verify if the camera must be switched or not
        CameraType requiredCamera;
        if (step == VerificationStep.ADDITIONAL) {
            requiredCamera = additionalStepConfiguration.getCameraType();
        } else {
            requiredCamera = settings.getCameraSettings().type;
        }

        // For example, a back-camera document step followed by a front-camera liveness step: at
        // index 1 the required camera differs from the current one, so only a view recreation is
        // posted, and none of the remaining setup in this method runs.
        if (requiredCamera != currentCameraType) {
            // for camera type switch, recognizer runner fragment must be recreated
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    recognizerRunnerFragment.recreateRecognizerRunnerView();
                }
            });
            return;
        }

        clearFeedbackHandlers();

        // replace the UI with new style if needed
        if (recreateOverlayView) {
            // The view swap is posted, so it can finish after the recognizers below have already
            // been reconfigured.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // clear old view
                    stepViewContainer.removeAllViews();
                    // set new one
                    stepViewContainer.addView(createStepView(step));
                }
            });
        }

        // reconfigure recognizers for next side of the document and start the step
        recognizerRunnerView.reconfigureRecognizers(buildRecognizerBundle(step));
        startStep(showSplash);

        if (resumeScanning) {
            resumeScanning();
        }
    }

    /**
     * Shows the UI for the current step and fires the matching listener callback; a null document
     * side does nothing.
     */
    private void startStep(boolean showSplash) {
        VerificationStep step = verificationSteps[currentStepIndex];
        if (step == VerificationStep.DOCUMENT_SCAN) {
            switch (currentDocumentSide) {
                case FIRST_SIDE:
                    startDocumentSide(DocumentSide.FIRST_SIDE, showSplash);
                    if (verificationStepListener != null) {
                        verificationStepListener.onStartDocumentFirstSide();
                    }
                    break;
                case SECOND_SIDE:
                    startDocumentSide(DocumentSide.SECOND_SIDE, showSplash);
                    if (verificationStepListener != null) {
                        verificationStepListener.onStartDocumentSecondSide();
                    }
                    break;
                default:
                    break;
            }
        } else if (step == VerificationStep.ADDITIONAL) {
            // The ADDITIONAL step is started through its event listener, which leads to
            // startLivenessRecognition.
            additionalStepConfiguration.getAdditionalStepEventListener().onStartAdditionalStep(showSplash);
        }
    }

    /**
     * Advances the current verification step, or finishes the recognition if it is the final step.
     */
    private void advanceStep() {
        // On the last step the result is reported and scanning resumes; otherwise the index moves
        // forward. For example, with two steps, index 0 becomes 1 and the liveness step is
        // prepared, while at index 1 the final result is reported.
        if (currentStepIndex == verificationSteps.length - 1) {
            RecognitionSuccessType successType = documentRecognizerManager.getScanSuccessType();

            // if additional step is being performed, then the scanning is done only if liveness was successful
            if (additionalStepConfiguration != null) {
                if (additionalStepConfiguration.getRecognizer().getResult().getResultState() != Recognizer.Result.State.Valid) {
                    // A liveness result that is not Valid downgrades the reported outcome to
                    // PARTIAL, whatever the document manager reported.
                    successType = RecognitionSuccessType.PARTIAL;
                }
            }
            scanResultListener.onScanningDone(successType);
            resumeScanning();
        } else {
            final IdentityVerificationOverlayController controller = this;
            currentStepIndex++;
            // The next step is prepared on the main thread with a splash, a resume and a new
            // overlay view, because the next step may need a different UI.
            controller.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    prepareStep(true, true, true);
                }
            });

        }
    }
}
