// STAND-IN (outside code): missing SDK class, written from its callers (FaceRecognitionSDK, its fragment lifecycle and liveness listeners).
package com.dorsadex.facerecognitionsdk.obfuscated;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.belvaza.livenesssdk.api.LivenessComponentApi;
import com.belvaza.livenesssdk.api.interfaces.FeedbackCallback;
import com.belvaza.livenesssdk.api.interfaces.WorkflowStateCallback;
import com.belvaza.livenesssdk.error.LivenessException;
import com.dorsadex.facerecognitionsdk.FaceRecognitionSDKWorkFlow;

import java.lang.ref.WeakReference;

/**
 * The bridge from the face recognition SDK to the liveness capture SDK. A start call sets the
 * session's properties (user, timeout, command) and keeps the workflow; the workflow is selected
 * once the capture fragment's view exists and the preview is bound into it. Without a successful
 * initialization no preview is bound: the session is aborted instead, and the fragment's
 * lifecycle reaches the preview only while it is bound.
 */
public class LivenessComponent {

    /** Receives the liveness SDK's initialization result, workflow states and feedback. */
    public interface Callback extends LivenessComponentApi.LivenessActivityPresenter,
            WorkflowStateCallback, FeedbackCallback {
    }

    private final Context context;
    private final LivenessComponentApi api;
    private Callback callback;
    private FaceRecognitionSDKWorkFlow pendingWorkflow;
    private boolean sessionInProgress;
    private volatile boolean ready;
    private boolean bound;

    public LivenessComponent(Context context) {
        this.context = context;
        this.api = new LivenessComponentApi(context);
    }

    public String getVersion() {
        return LivenessComponentApi.getVersion();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
        api.setWorkflowStateCallback(callback);
        api.setFeedbackCallback(callback);
    }

    /** Makes the preview and starts loading the liveness engine; the result reaches the callback. */
    public void initialize() {
        api.AllocateLivenessComponentView(context);
        try {
            api.initializeLivenessLibrary(new Presenter());
        } catch (LivenessException e) {
            ready = false;
            if (callback != null) {
                callback.onInitializationComplete(false);
            }
        }
    }

    /** Records the initialization result and hands every event on to the callback. */
    private class Presenter implements LivenessComponentApi.LivenessActivityPresenter {
        @Override
        public void onInitializationComplete(boolean ok) {
            ready = ok;
            if (callback != null) {
                callback.onInitializationComplete(ok);
            }
        }

        @Override
        public WeakReference<LivenessComponentApi> getLivenessComponentApi() {
            return getApi();
        }

        @Override
        public void onCaptureStart() {
            if (callback != null) {
                callback.onCaptureStart();
            }
        }

        @Override
        public void onCaptureAbort() {
            if (callback != null) {
                callback.onCaptureAbort();
            }
        }

        @Override
        public void onCaptureEnd() {
            if (callback != null) {
                callback.onCaptureEnd();
            }
        }
    }

    public WeakReference<LivenessComponentApi> getApi() {
        return new WeakReference<>(api);
    }

    public boolean isSessionInProgress() {
        return sessionInProgress || api.isWorkflowInProgress();
    }

    /** Marks a session as begun; it ends with endSession when the workflow completes or aborts. */
    public void prepareSession() {
        sessionInProgress = true;
    }

    public void endSession() {
        sessionInProgress = false;
        pendingWorkflow = null;
    }

    public void startClientSession(String userId, double timeout, FaceRecognitionSDKWorkFlow workFlow) {
        start(userId, timeout, LivenessComponentApi.CAPTURE, workFlow);
    }

    public void startServerEnrollment(String userId, double timeout, FaceRecognitionSDKWorkFlow workFlow) {
        start(userId, timeout, LivenessComponentApi.REGISTER, workFlow);
    }

    public void startServerVerification(String userId, double timeout, FaceRecognitionSDKWorkFlow workFlow) {
        start(userId, timeout, LivenessComponentApi.VERIFY, workFlow);
    }

    private void start(String userId, double timeout, String command, FaceRecognitionSDKWorkFlow workFlow) {
        try {
            api.setProperty(LivenessComponentApi.PropertyTag.USERNAME, userId);
            api.setProperty(LivenessComponentApi.PropertyTag.TIMEOUT, timeout);
            api.setProperty(LivenessComponentApi.PropertyTag.COMMAND, command);
            pendingWorkflow = workFlow;
        } catch (LivenessException e) {
            abort();
        }
    }

    private void abort() {
        endSession();
        if (callback != null) {
            callback.workflowStateCallback(WorkflowStateCallback.WorkflowState.ABORT, null);
        }
    }

    /** The captured face image of the last session. */
    public byte[] getSample() {
        return api.getCapturedImage();
    }

    /** The package to send to the server for the last session; blocks until the session has one. */
    public String getServerPackage() throws LivenessException {
        return api.getServerPackage();
    }

    public void onCreateView(Activity activity, FrameLayout container) {
        if (!ready) {
            abort();
            return;
        }
        try {
            api.bindLivenessApi(container, activity);
            api.onCreateView(activity, container);
            bound = true;
            if (pendingWorkflow != null) {
                api.selectWorkflow(context, pendingWorkflow.getWorkflowName());
            }
        } catch (LivenessException e) {
            abort();
        }
    }

    public void onStart() {
        if (bound) {
            api.onStart();
        }
    }

    public void onResume() {
        if (bound) {
            api.onResume();
        }
    }

    public void onPause() {
        if (bound) {
            api.onPause();
        }
    }

    public void onDestroy() {
        api.onDestroy();
    }

    public void onDetach() {
        api.onDetach();
        bound = false;
        // The next session needs a preview again.
        api.AllocateLivenessComponentView(context);
    }
}
