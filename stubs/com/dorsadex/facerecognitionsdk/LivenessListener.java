// STAND-IN (outside code): missing SDK class, written from its callers (FaceRecognitionSDK).
package com.dorsadex.facerecognitionsdk;

import com.belvaza.livenesssdk.api.LivenessComponentApi;
import com.belvaza.livenesssdk.error.LivenessException;
import com.dorsadex.facerecognitionsdk.obfuscated.LivenessComponent;

import java.lang.ref.WeakReference;

/**
 * Turns the liveness SDK's events into the app's callbacks and the fragment's feedback, on the
 * main thread. When a capture completes, the server package is fetched off the main thread and
 * handed to the app for the session's operation; an aborted capture ends the session.
 */
class LivenessListener implements LivenessComponent.Callback {

    final FaceRecognitionSDK sdk;

    LivenessListener(FaceRecognitionSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onInitializationComplete(boolean ok) {
        sdk.mainHandler.post(() -> {
            if (ok) {
                sdk.callback.onAcquisitionReady();
            } else {
                new SessionFailureNotifier(sdk, new FaceRecognitionSDKException(
                        FaceRecognitionSDKErrorCode.LIVENESS_COMPONENT_NOT_INITIALIZED)).run();
            }
        });
    }

    @Override
    public WeakReference<LivenessComponentApi> getLivenessComponentApi() {
        return sdk.livenessComponent.getApi();
    }

    @Override
    public void onCaptureStart() {
        sdk.mainHandler.post(() -> sdk.callback.onQualityControlStarted());
    }

    @Override
    public void onCaptureAbort() {
        sdk.mainHandler.post(this::aborted);
    }

    @Override
    public void onCaptureEnd() {
        sdk.mainHandler.post(() -> sdk.callback.onQualityControlDone());
    }

    @Override
    public void onFeedbackResultCallback(final FeedbackResult feedbackResult) {
        if (feedbackResult == null || feedbackResult.getFeedback() == null) {
            return;
        }
        sdk.mainHandler.post(() -> {
            sdk.viewModel.processFeedback(feedbackResult.getFeedback().name());
            sdk.callback.onQualityControlFeedback(feedbackResult.getFeedback());
        });
    }

    @Override
    public void workflowStateCallback(final WorkflowState state, final String stage) {
        sdk.mainHandler.post(() -> {
            sdk.viewModel.setWorkflowState(state);
            switch (state) {
                case CAPTURING:
                    sdk.callback.onQualityControlStarted();
                    break;
                case POST_PROCESSING:
                    sdk.callback.onQualityControlDone();
                    break;
                case COMPLETE:
                    sdk.callback.onRecordingDone();
                    deliverServerPackage();
                    break;
                case ABORT:
                    aborted();
                    break;
                default:
                    break;
            }
        });
    }

    private void aborted() {
        sdk.livenessComponent.endSession();
        sdk.closeEnrollmentFragment();
        sdk.callback.onAborted();
    }

    private void deliverServerPackage() {
        final FaceRecognitionSDK.SessionOrigin origin = sdk.sessionOrigin;
        final FaceRecognitionSDK.OperationType operation = sdk.operationType;
        new Thread(() -> {
            try {
                final String dataPackage = sdk.livenessComponent.getServerPackage();
                sdk.mainHandler.post(() -> {
                    sdk.livenessComponent.endSession();
                    sdk.closeEnrollmentFragment();
                    if (origin == FaceRecognitionSDK.SessionOrigin.CLIENT) {
                        sdk.callback.onImageCapturedForAnalyzeWithPackage(dataPackage);
                    } else if (operation == FaceRecognitionSDK.OperationType.REGISTER) {
                        sdk.callback.onImageCapturedForRegisterWithPackage(dataPackage);
                    } else {
                        sdk.callback.onImageCapturedForVerifyWithPackage(dataPackage);
                    }
                });
            } catch (LivenessException e) {
                sdk.mainHandler.post(() -> {
                    sdk.livenessComponent.endSession();
                    sdk.closeEnrollmentFragment();
                    new SessionFailureNotifier(sdk, new FaceRecognitionSDKException(e,
                            FaceRecognitionSDKErrorCode.LIVENESS_INTERNAL)).run();
                });
            }
        }).start();
    }
}
