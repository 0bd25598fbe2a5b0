/*
 * Wraps a liveness session and its preview presenter behind one public facade: a host creates the
 * api, allocates the view with AllocateLivenessComponentView, binds it to a frame and activity,
 * initializes the library, selects a workflow and forwards its own lifecycle events. Properties,
 * callbacks and queries pass straight to the session, while lifecycle calls go to the presenter
 * when one is set. Session failures are rethrown as new LivenessException values with a coarser
 * error code. The mIsRunning flag guards initialization against reentry and is cleared again when
 * the view is created.
 */
package com.belvaza.livenesssdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.widget.FrameLayout;

import com.belvaza.livenesssdk.api.interfaces.AudioCollectionCallback;
import com.belvaza.livenesssdk.api.interfaces.CanvasUpdateCallback;
import com.belvaza.livenesssdk.api.interfaces.DevicePositionCallback;
import com.belvaza.livenesssdk.api.interfaces.FeedbackCallback;
import com.belvaza.livenesssdk.api.interfaces.WorkflowStateCallback;
import com.belvaza.livenesssdk.error.LivenessException;
import com.belvaza.livenesssdk.capture.LivenessCaptureManager;
import com.belvaza.livenesssdk.capture.ServerConfig;
import com.belvaza.livenesssdk.preview.LivenessSession;
import com.belvaza.livenesssdk.preview.PreviewPresenter;

import java.lang.ref.WeakReference;

import strings.StringLookup;

public class LivenessComponentApi {

	public final String LIVENESS_API_TAG;
	/**
	 * Set by initializeLivenessLibrary before the session initializes and cleared only by
	 * onCreateView; a second initialize call in between throws WorkflowInProgress.
	 */
	boolean mIsRunning = false;
	public LivenessActivityPresenter mLivenessPresenterActivity;
	private LivenessInitialization mLivenessInitialization = new LivenessInitialization();
	/**
	 * True only when the no-argument constructor is used; then each selectWorkflow call also sets
	 * the face model static property and initializes the session again after starting the
	 * workflow.
	 */
	private boolean mCompatabilityStart = true;

    public enum AutoFeedback {
        OFF,
        COMPLIANT_IMAGE,
        NO_FACE_DETECTED,
        MULTIPLE_FACES_DETECTED,
        INVALID_POSE,
        FACE_TOO_FAR,
        FACE_TOO_CLOSE,
        FACE_ON_LEFT,
        FACE_ON_RIGHT,
        FACE_TOO_HIGH,
        FACE_TOO_LOW,
        INSUFFICIENT_LIGHTING,
        LIGHT_TOO_BRIGHT,
        TOO_MUCH_BLUR,
        SMILE_PRESENT,
        FOREHEAD_COVERING,
        BACKGROUND_TOO_BRIGHT,
        BACKGROUND_TOO_DARK,
        LEFT_EYE_CLOSED,
        RIGHT_EYE_CLOSED,
        LEFT_EYE_OBSTRUCTED,
        RIGHT_EYE_OBSTRUCTED,
        HEAVY_FRAMES,
        GLARE,
        DARK_GLASSES,
        FACIAL_SHADOWING,
        UNNATURAL_LIGHTING_COLOR,
        MOUTH_OBSCURED,
    }

    public static final String CAPTURE = null;
    public static final String VERIFY = null;
    public static final String REGISTER = null;

    static {
        // Runs once when the class loads, before any constructor or getVersion reads a string
        // through StringLookup.get.
        StringLookup.init(LivenessComponentApi.class, 361);
    }

    public enum Command {
        REGISTER, VERIFY, CAPTURE, NONE
    }

    public static enum PropertyTag{
        USERNAME,
        CONSTRUCT_IMAGE,
        COMMAND,
        TIMEOUT,
        CAPTURE_ON_DEVICE
    }

	public enum StaticPropertyTag {
		FACE_MODEL
	}

	/**
	 * Host-side callbacks; within this class only onInitializationComplete is invoked, through
	 * LivenessInitialization.
	 */
	public interface LivenessActivityPresenter {
		void onInitializationComplete(boolean ok);

		WeakReference<LivenessComponentApi> getLivenessComponentApi();

		void onCaptureStart();

		void onCaptureAbort();

		void onCaptureEnd();
	}

	public interface LivenessInitializaionPresenter {
		void onInitializationComplete(boolean ok);
	}

	private LivenessSession mLivenessComponent;
	private PreviewPresenter mLivenessComponentView;
	private FrameLayout mFrameLayout;
	private Context mContext;

	/**
	 * Builds the session from the given context and turns off the extra initialize step in
	 * selectWorkflow.
	 */
	public LivenessComponentApi(Context context){
        LIVENESS_API_TAG = StringLookup.get(23446);
        mLivenessComponent = new LivenessSession(context);
        mCompatabilityStart = false;
    }

	public LivenessComponentApi() {
        LIVENESS_API_TAG = StringLookup.get(23445);
        mLivenessComponent = new LivenessSession();
	}

	public static String getVersion() {
		return StringLookup.get( 23447) + LivenessCaptureManager
				.getInstance().getPrefaceVersion();
	}

	public static void setStaticProperty(StaticPropertyTag tag, String value)
			throws LivenessException {
		LivenessSession.setStaticProperty(tag, value);
	}

	/**
	 * Must run before bindLivenessApi and onCreateView, which dereference the presenter created
	 * here.
	 */
	public void AllocateLivenessComponentView(Context context) {
		this.mContext = context;
		mLivenessComponentView = new PreviewPresenter(mContext);
	}

	/**
	 * The frame is only stored; the presenter is attached to the session and the activity.
	 */
	public void bindLivenessApi(FrameLayout fragmentFrame, Activity activity)
			throws LivenessException {
		mFrameLayout = fragmentFrame;
		mLivenessComponentView.bindToApi(mLivenessComponent, activity);
	}

	public byte[] getCapturedImage() {
		byte[] frame = mLivenessComponent.getLastFrame();
		return frame;
	}

	public LivenessException getLastWorkflowError() {
		return mLivenessComponent.getLastError();
	}

	public final RectF getRegionOfInterest() {
		return (mLivenessComponent.getPreviewRect());
	}

	/**
	 * Returns the server package for the configured package name.
	 * 
	 * @return the server package
	 * 
	 * @throws LivenessException
	 */
	public String getServerPackage() throws LivenessException {
		// The configured package name is lowercased before the query, so MyApp is looked up as
		// myapp. A LivenessException is replaced by a new one carrying only the same error code,
		// and a null package name raises a NullPointerException that is not caught here.
		try {
			String pkg = ServerConfig.getInstance().getPackageName();
			return (mLivenessComponent.queryData(pkg.toLowerCase()));
		} catch (LivenessException e) {
			throw new LivenessException(e.getErrorCode());
		}
	}

	/**
	 * function perform Liveness initialization
	 * 
	 * @param livenessPresenter
	 *            presenter used to recieve initialization complete callback
	 * @throws LivenessException
	 *             thrown when a workflow is already running, the api is
	 *             invalid or initialization failed
	 */
	public final void initializeLivenessLibrary(
			LivenessActivityPresenter livenessPresenter)
			throws LivenessException {
		// Rejects reentry while an earlier initialization is still flagged as running.
		if (mIsRunning) {
			throw new LivenessException(
					LivenessException.ErrorCode.WorkflowInProgress);
		}

		mIsRunning = true;
		// The presenter is stored before initialize so LivenessInitialization can forward the
		// result even if the session reports completion during the call.
		mLivenessPresenterActivity = livenessPresenter;
		try {
			// Any exception, checked or not, becomes InvalidApi when the session is missing and
			// InvalidProperty otherwise; mIsRunning stays true in both cases.
			mLivenessComponent.initialize(mLivenessInitialization);
		} catch (Exception ex) {
			if (mLivenessComponent == null) {
				throw new LivenessException(
						LivenessException.ErrorCode.InvalidApi);
			} else {
				throw new LivenessException(
						LivenessException.ErrorCode.InvalidProperty);
			}
		}
	}

	public boolean isErrorState() {
		return (mLivenessComponent.hasError());
	}

	public boolean isWorkflowInProgress() {
		return mLivenessComponent.isRunning();
	}

	/**
	 * Locks the server package
	 */
	public void lockServerPackege() {
		// Delegates to the session's resetConfigSignal; no state of this class changes.
		mLivenessComponent.resetConfigSignal();
	}

	public void onCreateView(Activity apiActivity, FrameLayout layout) {

		try {
			// Clearing the flag lets initializeLivenessLibrary run again for the new view. The
			// parent frame is set before the presenter's onCreateView, and any LivenessException
			// is printed rather than rethrown.
			mIsRunning = false;
			mLivenessComponentView.setParentFrame(layout);
			mLivenessComponentView.onCreateView(apiActivity);
		} catch (LivenessException e) {
			e.printStackTrace();
		}
	}

	public void onDestroy() {
		if (mLivenessComponentView != null) {
			mLivenessComponentView.onDestroy();
		}
	}

	public void onDetach() {
		if (mLivenessComponentView != null) {
			// After this the lifecycle forwarders below do nothing until setComponentView or
			// AllocateLivenessComponentView supplies a presenter again.
			mLivenessComponentView = null;
		}
	}

	public void onPause() {
        // Presenter errors are printed and swallowed, so the host's lifecycle call never throws a
        // LivenessException.
        try {
            if (mLivenessComponentView != null) {
                mLivenessComponentView.onPause();
            }
        } catch (LivenessException e) {
            e.printStackTrace();
        }
	}

	public void onResume() {
        try {
            if (mLivenessComponentView != null) {
                mLivenessComponentView.onResume();
            }
        } catch (LivenessException e) {
            e.printStackTrace();
        }
	}

	public void onStart() {
		if (mLivenessComponentView != null) {
			mLivenessComponentView.onStart();
		}
	}

	public void selectWorkflow(Context context, String workflow)
			throws LivenessException {
		try {
			// The session starts with no web context; with the no-argument constructor the face
			// model property is then set and the session initialized again. Any LivenessException
			// along the way is replaced by WorkflowInvalid.
			mLivenessComponent.start2(context, workflow, null);
            if ( mCompatabilityStart ){
                LivenessSession.setStaticProperty(StaticPropertyTag.FACE_MODEL, StringLookup.get(23448));
                mLivenessComponent.initialize(mLivenessInitialization);
            }
		} catch (LivenessException ex2) {
			throw new LivenessException(
					LivenessException.ErrorCode.WorkflowInvalid);
		}
	}

	public void selectWorkflow(Context context, String workflow, String webContext)
			throws LivenessException {
		try {
			// Same as the two-argument overload, but passes webContext through to start2 and reads
			// a different lookup string for the face model.
			mLivenessComponent.start2(context, workflow, webContext);
            if ( mCompatabilityStart ) {
                LivenessSession.setStaticProperty(StaticPropertyTag.FACE_MODEL, StringLookup.get(23449));
                mLivenessComponent.initialize(mLivenessInitialization);
            }
		} catch (LivenessException ex2) {
			throw new LivenessException(
					LivenessException.ErrorCode.WorkflowInvalid);
		}
	}

	public void setAudioCollectionCallback(AudioCollectionCallback callback) {
		mLivenessComponent.setAudioCallback(callback);
	}

	public void setCanvasUpdateCallback(CanvasUpdateCallback callback) {
		mLivenessComponent.setCanvasCallback(callback);
	}

	/**
	 * Replaces the presenter created by AllocateLivenessComponentView; bindLivenessApi and the
	 * lifecycle forwarders then use this one.
	 */
	public void setComponentView(PreviewPresenter livenessComponentView) {
		mLivenessComponentView = livenessComponentView;
	}

	public void setDevicePositionCallback(DevicePositionCallback callback) {
		mLivenessComponent.setDevicePositionCallback(callback);
	}

	public void setFeedbackCallback(FeedbackCallback callback) {
		mLivenessComponent.setFeedbackCallback(callback);
	}

	public void setProperty(PropertyTag tag, double value)
			throws LivenessException {
		try {
			// The three setProperty overloads differ only in the session setter they call; each
			// maps any failure to InvalidApi when the session is missing and InvalidProperty
			// otherwise, dropping the original exception.
			mLivenessComponent.setNumericProperty(tag, value);
		} catch (Exception ex) {
			if (mLivenessComponent == null) {
				throw new LivenessException(
						LivenessException.ErrorCode.InvalidApi);
			} else {
				throw new LivenessException(
						LivenessException.ErrorCode.InvalidProperty);
			}
		}
	}

	public void setProperty(PropertyTag tag, String value)
			throws LivenessException {
		try {
			mLivenessComponent.setTextProperty(tag, value);
		} catch (Exception ex) {
			if (mLivenessComponent == null) {
				throw new LivenessException(
						LivenessException.ErrorCode.InvalidApi);
			} else {
				throw new LivenessException(
						LivenessException.ErrorCode.InvalidProperty);
			}
		}
	}

	public void setProperty(PropertyTag tag, boolean value)
			throws LivenessException {
		try {
			mLivenessComponent.setFlagProperty(tag, value);
		} catch (Exception ex) {
			if (mLivenessComponent == null) {
				throw new LivenessException(
						LivenessException.ErrorCode.InvalidApi);
			} else {
				throw new LivenessException(
						LivenessException.ErrorCode.InvalidProperty);
			}
		}
	}

	public void setWorkflowStateCallback(WorkflowStateCallback callback) {
		mLivenessComponent.setWorkflowStateCallback(callback);
	}

	/**
	 * Non-static inner class, so each callback reads the outer mLivenessPresenterActivity as it is
	 * at that moment and drops the result when no presenter has been set.
	 */
	public class LivenessInitialization implements
			LivenessInitializaionPresenter {
        private boolean mInitializationComplete = false;

        @Override
		public void onInitializationComplete(boolean ok) {
			if (mLivenessPresenterActivity != null) {
				mLivenessPresenterActivity.onInitializationComplete(ok);
			}
		}
	}
}
