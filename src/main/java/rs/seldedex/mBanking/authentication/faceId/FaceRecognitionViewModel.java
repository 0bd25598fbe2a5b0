/*
 * Runs a face capture flow and publishes its progress as LiveData. init builds the SDK over the
 * preview layout with this object as its callback. The start methods ask the SDK to capture for
 * the face id held in the shared FaceRecognitionModel. The SDK callbacks write the captured
 * package, score or error into that model before changing the state, so an observer reacting to a
 * state can read the matching values. After success or error, a post on the main looper returns
 * the state to ACQUISITION_READY after 5000 ms.
 */
package rs.seldedex.mBanking.authentication.faceId;

import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belvaza.livenesssdk.api.LivenessComponentApi;
import com.dorsadex.facerecognitionsdk.FaceRecognitionSDK;
import com.dorsadex.facerecognitionsdk.FaceRecognitionSDKException;
import com.dorsadex.facerecognitionsdk.interfaces.FaceRecognitionSDKCallback;

import java.util.Objects;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class FaceRecognitionViewModel extends ViewModel implements FaceRecognitionSDKCallback {
    private static final String TAG = null;

    /**
     * Every write goes through LiveData.setValue, which must run on the main thread, so SDK
     * callbacks that touch it have to arrive there.
     */
    private final MutableLiveData<FaceState> state = new MutableLiveData<>();
    /**
     * Handed to callers by getFaceRecognitionModel; it carries the face id the start methods read
     * and receives the package, threshold, score and error set here.
     */
    private final FaceRecognitionModel faceRecognitionModel = new FaceRecognitionModel();
    /**
     * Bound to the main looper so the delayed resets call setValue on the thread LiveData
     * requires.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Stays null until init constructs it; the start methods and onServerResponse dereference it,
     * so init must come first.
     */
    private FaceRecognitionSDK facerecognitionSDK;

    static {
        StringLookup.load(FaceRecognitionViewModel.class, 2581);
    }

    @NonNull
    public LiveData<FaceState> getState() {
        return this.state;
    }

    public void setState(@Nullable FaceState state) {
        this.state.setValue(state);
    }

    public void init(@NonNull FragmentActivity activity, @NonNull FrameLayout preview,
                     double timeoutFaceId) {
        // Posted through runOnUiThread so the IDLE update reaches the main thread whichever thread
        // calls init.
        activity.runOnUiThread(() -> this.state.setValue(FaceState.IDLE));
        try {
            this.facerecognitionSDK = new FaceRecognitionSDK(activity, preview, Constants.WORKFLOW,
                    this);
            this.facerecognitionSDK.setTimeout(timeoutFaceId);
        } catch (FaceRecognitionSDKException e) {
            // A failing constructor or setTimeout is reported like any SDK error, on the UI
            // thread, which also schedules the reset to ACQUISITION_READY.
            activity.runOnUiThread(() -> handleError(e));
        }
    }

    @NonNull
    public FaceRecognitionModel getFaceRecognitionModel() {
        return this.faceRecognitionModel;
    }

    /**
     * Starts server enrollment with the SDK for the current face id.
     * The captured image is delivered through
     * {@link #onImageCapturedForRegisterWithPackage(String)}.
     */
    public void startServerEnrollment() {
        try {
            // requireNonNull throws NullPointerException when the model holds no face id, before
            // the SDK is called; GETTING_IMAGE is set only if the SDK call returns normally.
            this.facerecognitionSDK.startServerEnrollment(Objects.requireNonNull(this.faceRecognitionModel.getFaceId().getValue()));
            this.state.setValue(FaceState.GETTING_IMAGE);
        } catch (FaceRecognitionSDKException e) {
            handleError(e);
        }
    }

    /**
     * Starts server verification with the SDK for the current face id.
     * The captured image is delivered through
     * {@link #onImageCapturedForVerifyWithPackage(String)}.
     */
    public void startServerVerification() {
        // The threshold is reset to 33 before each verification; onVerificationSuccess accepts
        // only scores strictly above it.
        Objects.requireNonNull(this.faceRecognitionModel).setVerifyThreshold(33f);
        try {
            this.facerecognitionSDK.startServerVerification(Objects.requireNonNull(this.faceRecognitionModel.getFaceId()
                    .getValue()));
        } catch (FaceRecognitionSDKException e) {
            handleError(e);
        }
        this.state.setValue(FaceState.GETTING_IMAGE);
    }

    /**
     * The package is stored before the state changes so observers of the new state find it in the
     * model.
     */
    private void compliantImageAvailable(@NonNull FaceState state, @NonNull String dataPackage) {
        this.faceRecognitionModel.setServerPackage(dataPackage);
        this.state.setValue(state);
    }

    public void onServerResponse(@NonNull String response) {
        this.facerecognitionSDK.onServerResponse(response);
    }

    // The following methods are callbacks for the FaceRecognitionSDK
    @Override
    public void onAcquisitionReady() {
        Helper.logInfo(StringLookup.get(55940), StringLookup.get(55941));
        this.state.setValue(FaceState.ACQUISITION_READY);
    }

    /**
     * The quality control and recording events below do not change the state or the model.
     */
    @Override
    public void onQualityControlStarted() {
        // Empty callback
    }

    @Override
    public void onQualityControlDone() {
        // Empty callback
    }

    @Override
    public void onQualityControlFeedback(@NonNull LivenessComponentApi.AutoFeedback feedback) {
        // Empty callback
    }

    @Override
    public void onRecordingDone() {
        // Empty callback
    }

    @Override
    public void onImageCapturedForAnalyzeWithPackage(@NonNull String dataPackage) {
        Helper.logInfo(StringLookup.get(55942), StringLookup.get(55943));
        this.compliantImageAvailable(FaceState.COMPLIANT_IMAGE_AVAILABLE_ANALYZE, dataPackage);
    }

    @Override
    public void onImageCapturedForRegisterWithPackage(@NonNull String dataPackage) {
        Helper.logInfo(StringLookup.get(55944), StringLookup.get(55945));
        this.compliantImageAvailable(FaceState.COMPLIANT_IMAGE_AVAILABLE_REGISTER, dataPackage);
    }

    @Override
    public void onImageCapturedForVerifyWithPackage(@Nullable String dataPackage) {
        Helper.logInfo(StringLookup.get(55946), StringLookup.get(55947));
        this.compliantImageAvailable(FaceState.COMPLIANT_IMAGE_AVAILABLE_VERIFY, dataPackage);
    }

    @Override
    public void onAborted() {
        // Stores an error with a null code and a localized message; unlike handleError no reset is
        // posted, so the state stays ERROR until something else sets it.
        faceRecognitionModel.setError(new FaceIdError(null,
                ResourceManager.getString(StringLookup.get(55938), StringLookup.get(55939))));
        this.state.setValue(FaceState.ERROR);
    }

    @Override
    public void onEnrollmentSuccess() {
        this.state.setValue(FaceState.ENROLLMENT_SUCCESS);
        // ENROLLMENT_SUCCESS stays visible for 5000 ms before the view returns to
        // ACQUISITION_READY.
        this.handler.postDelayed(() -> this.state.setValue(FaceState.ACQUISITION_READY), 5000);
    }

    @Override
    public void onVerificationSuccess(float resultScore) {
        // With the threshold at 33, a score of 40.5 is stored and COMPARE_RESULT_AVAILABLE is set,
        // while exactly 33.0 falls to the else branch and becomes an ERROR.
        if (faceRecognitionModel.getVerifyThreshold() < resultScore) {
            // Handle the result positively
            String score = StringLookup.get(55948) + resultScore;
            Helper.logInfo(StringLookup.get(55949), score);
            this.faceRecognitionModel.setScore(resultScore);
            this.state.setValue(FaceState.COMPARE_RESULT_AVAILABLE);
        } else {
            // Handle the failure
            faceRecognitionModel.setError(new FaceIdError(null, ResourceManager.getString(StringLookup.get(55950), StringLookup.get(55951))));
            this.state.setValue(FaceState.ERROR);
        }
        // Runs for both branches. Earlier posted resets are not removed, so any state set within
        // 5000 ms of one is replaced when it fires.
        this.handler.postDelayed(() -> this.state.setValue(FaceState.ACQUISITION_READY), 5000);
    }

    @Override
    public void onEnrollmentFailure(FaceRecognitionSDKException exception) {
        handleError(exception);
    }

    @Override
    public void onVerificationFailure(FaceRecognitionSDKException exception) {
        handleError(exception);
    }

    /**
     * Turns the SDK error code into a message through the model, logs it, stores a FaceIdError
     * with both code and message, sets ERROR, then schedules the return to ACQUISITION_READY.
     */
    private void handleError(@NonNull FaceRecognitionSDKException e) {
        String errorMessage = FaceRecognitionModel.getErrorMessageFromCode(e);
        String error = StringLookup.get(55936) + errorMessage;
        Helper.logInfo(StringLookup.get(55937), error);
        faceRecognitionModel.setError(new FaceIdError(e.getErrorCode(), errorMessage));
        this.state.setValue(FaceState.ERROR);
        this.handler.postDelayed(() -> this.state.setValue(FaceState.ACQUISITION_READY), 5000);
    }
}
