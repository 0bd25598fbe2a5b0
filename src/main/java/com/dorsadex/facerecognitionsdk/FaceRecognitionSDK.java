/*
 * Runs face enrollment and verification for an Android activity by joining a camera fragment, a
 * liveness component and, for client sessions, a NexaFaceEngine. Each start method validates the
 * user id and its prerequisites, records sessionOrigin, operationType and userId, adds the camera
 * fragment and starts a liveness session. onServerResponse later parses the answer with Gson and
 * routes it by those recorded fields to one of three handlers, which mostly post notifier
 * Runnables to mainHandler. A start call must therefore precede onServerResponse.
 */
package com.dorsadex.facerecognitionsdk;

import static com.dorsadex.facerecognitionsdk.FaceRecognitionSDKErrorCode.ACTIVITY_IS_NULL;
import static com.dorsadex.facerecognitionsdk.FaceRecognitionSDKErrorCode.INCORRECT_TIMEOUT_VALUE;
import static com.dorsadex.facerecognitionsdk.FaceRecognitionSDKErrorCode.NEXAFACE_LIBRARY_MISSING;
import static com.dorsadex.facerecognitionsdk.FaceRecognitionSDKErrorCode.SERVER_RESPONSE_INVALID;
import static com.dorsadex.facerecognitionsdk.FaceRecognitionSDKErrorCode.STORAGE_CALLBACK_IS_NULL;
import static com.dorsadex.facerecognitionsdk.FaceRecognitionSDKErrorCode.STORAGE_INTERNAL;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorsadex.facerecognitionsdk.awaremodel.AwareServerResponseModel;
import com.dorsadex.facerecognitionsdk.interfaces.FaceRecognitionSDKCallback;
import com.dorsadex.facerecognitionsdk.interfaces.StorageCallback;
import com.dorsadex.facerecognitionsdk.obfuscated.FaceRecognitionFragment;
import com.dorsadex.facerecognitionsdk.obfuscated.LivenessComponent;
import com.dorsadex.facerecognitionsdk.obfuscated.NexaFaceEngine;
import com.dorsadex.facerecognitionsdk.viewmodel.FacerecognitionViewModel;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FaceRecognitionSDK {

    public String getVersion() {
        return StringLookup.StringLookup.get(37309);
    }

    public String getKnomiVersion() {
        return livenessComponent.getVersion();
    }

    public String getNexafaceVersion() throws FaceRecognitionSDKException {
        // nexafaceEngine is only assigned by initializeNexaface, which runs on the first client
        // enrollment or verification; before that it is null.
        return nexafaceEngine.getVersion();
    }

    private double timeout = 10;

    /**
     * Created once by the constructor and reused: each start adds this same instance to the
     * container and closeEnrollmentFragment removes it.
     */
    FaceRecognitionFragment cameraFragment;

    LivenessComponent livenessComponent;
    NexaFaceEngine nexafaceEngine;

    StorageCallback storageCallback;

    FacerecognitionViewModel viewModel;

    Handler mainHandler;
    FragmentActivity activity;
    FaceRecognitionSDKCallback callback;
    /**
     * Set by startCaptureSession on every start and read by handleClientResponse to load the
     * stored template for verification.
     */
    String userId;

    /**
     * Both are written by each start method before its session begins and read by onServerResponse
     * to pick a handler; they keep the last session's values until the next start.
     */
    SessionOrigin sessionOrigin;
    OperationType operationType;

    private FrameLayout container;

    private FaceRecognitionSDKWorkFlow workFlow;

    static {
        // Native libraries are not loaded on emulators
        if (!isEmulator()) {
            loadNativeLibraries();
        }
    }

    public FaceRecognitionSDK(final FragmentActivity activity, final FrameLayout container,
                              FaceRecognitionSDKWorkFlow workFlow,
                              FaceRecognitionSDKCallback callback)
            throws FaceRecognitionSDKException {
        if (activity == null || activity == this.activity) {
            throw new FaceRecognitionSDKException(ACTIVITY_IS_NULL);
        }


        this.livenessComponent = new LivenessComponent(activity.getApplicationContext());
        this.viewModel = ViewModelProviders.of(activity).get(FacerecognitionViewModel.class);
        this.container = container;
        // Bound to the main looper; notifier Runnables are posted here so callback methods run on
        // the UI thread whatever thread delivered the server response.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.activity = activity;
        this.callback = callback;
        this.workFlow = workFlow;
        initCameraFragment();
        registerLivenessCallback();
        // Called last, after the liveness listener is registered, so anything initialize reports
        // already reaches LivenessListener.
        livenessComponent.initialize();
    }

    private static void loadNativeLibraries() {
        try {
            // The loads run in order; if the first fails the second is skipped, and an Exception
            // or UnsatisfiedLinkError is swallowed so class initialization does not throw from
            // here.
            System.loadLibrary(StringLookup.StringLookup.get(37307));
        } catch (Exception | UnsatisfiedLinkError e) {
            return;
        }
        try {
            System.loadLibrary(StringLookup.StringLookup.get(37308));
        } catch (Exception | UnsatisfiedLinkError e) {
            return;
        }
    }

    public void onServerResponse(String serverResponse) {
        Gson gson = new Gson();
        AwareServerResponseModel awareServerResponseModel = null;
        try {
            // Gson yields null for a null or empty string, and a JsonSyntaxException is reported
            // through ResponseParseErrorNotifier; in both cases the model stays null and no
            // handler runs.
            awareServerResponseModel = gson.fromJson(serverResponse,
                    AwareServerResponseModel.class);
        } catch (JsonSyntaxException jse) {
            mainHandler.post(new ResponseParseErrorNotifier(this, jse));
        }
        if (awareServerResponseModel != null) {
            // Client sessions go to handleClientResponse whatever the operation; otherwise
            // REGISTER picks enrollment and anything else, even a null operationType when no start
            // ran, falls to verification. Example: startServerVerification sets SERVER and VERIFY,
            // reaching handleVerificationResponse.
            if (sessionOrigin == SessionOrigin.CLIENT) {
                handleClientResponse(awareServerResponseModel);
            } else {
                if (operationType == OperationType.REGISTER) {
                    handleEnrollmentResponse(awareServerResponseModel);
                } else //perform server verification
                {
                    handleVerificationResponse(awareServerResponseModel);
                }
            }
        }
    }

    public void setStorageCallback(StorageCallback storageCallback)
            throws FaceRecognitionSDKException {
        // The client start methods require this callback; the server start methods never check it.
        if (storageCallback == null) {
            throw new FaceRecognitionSDKException(STORAGE_CALLBACK_IS_NULL);
        }
        this.storageCallback = storageCallback;
    }

    public void setTimeout(double timeoutInSeconds) throws FaceRecognitionSDKException {
        // Only values above 100 are rejected: 100 is accepted, 100.5 throws
        // INCORRECT_TIMEOUT_VALUE, and zero or negative values are stored unchanged.
        if (timeoutInSeconds <= 100) {
            timeout = timeoutInSeconds;
        } else {
            throw new FaceRecognitionSDKException(INCORRECT_TIMEOUT_VALUE);
        }
    }

    /**
     * Checks run in a fixed order, each throwing its own code: user id, storage callback, liveness
     * component, then class presence; only after all pass are a busy session or a missing engine
     * considered.
     */
    public void startClientEnrollment(final String userId) throws FaceRecognitionSDKException {
        String userIDPatternObfuscated = StringLookup.StringLookup.get(37310);
        // The null test short-circuits before matches; the length cap applies even to ids the
        // pattern accepts, so a matching 101-character id is still rejected.
        if (userId == null || !userId.matches(userIDPatternObfuscated)
                || userId.length() > 100) {
            throw new FaceRecognitionSDKException(
                    FaceRecognitionSDKErrorCode.USER_ID_INVALID);
        }
        if (storageCallback == null) {
            throw new FaceRecognitionSDKException(
                    FaceRecognitionSDKErrorCode.STORAGE_CALLBACK_IS_NULL);
        }
        if (livenessComponent == null) {
            throw new FaceRecognitionSDKException(
                    FaceRecognitionSDKErrorCode.LIVENESS_COMPONENT_NOT_INITIALIZED);
        }

        String nexafaceLibClassName = StringLookup.StringLookup.get(37311);

        try {
            // Only checks that the class can be loaded; a ClassNotFoundException is wrapped with
            // NEXAFACE_LIBRARY_MISSING.
            Class.forName(nexafaceLibClassName);
        } catch (ClassNotFoundException e) {
            throw new FaceRecognitionSDKException(e, NEXAFACE_LIBRARY_MISSING);
        }

        // A second start while a session runs is ignored: no exception and no callback.
        if (livenessComponent.isSessionInProgress()) {

            return;
        }
        if (nexafaceEngine == null) {
            // Built on the first client start and reused afterwards; if the asset copy throws, the
            // field stays null and the next client start tries again.
            initializeNexaface(activity.getApplicationContext());
        }

        // Recorded before the session starts so that onServerResponse routes the answer to
        // handleClientResponse.
        sessionOrigin = SessionOrigin.CLIENT;
        operationType = OperationType.REGISTER;

        startCaptureSession(userId);
        livenessComponent.startClientSession(userId, timeout, workFlow);

    }

    /**
     * Same checks and setup as startClientEnrollment; only operationType differs, which makes
     * handleClientResponse compare against the template read from storageCallback instead of
     * enrolling.
     */
    public void startClientVerification(final String userId) throws FaceRecognitionSDKException {
        String userIDPatternObfuscated = StringLookup.StringLookup.get(37312);
        if (userId == null || !userId.matches(userIDPatternObfuscated)
                || userId.length() > 100) {
            throw new FaceRecognitionSDKException(
                    FaceRecognitionSDKErrorCode.USER_ID_INVALID);
        }
        if (storageCallback == null) {
            throw new FaceRecognitionSDKException(
                    FaceRecognitionSDKErrorCode.STORAGE_CALLBACK_IS_NULL);
        }
        if (livenessComponent == null) {
            throw new FaceRecognitionSDKException(
                    FaceRecognitionSDKErrorCode.LIVENESS_COMPONENT_NOT_INITIALIZED);
        }

        String nexafaceLibClassName = StringLookup.StringLookup.get(37313);

        try {
            Class.forName(nexafaceLibClassName);
        } catch (ClassNotFoundException e) {
            throw new FaceRecognitionSDKException(e, NEXAFACE_LIBRARY_MISSING);
        }

        if (livenessComponent.isSessionInProgress()) {

            return;
        }
        if (nexafaceEngine == null) {
            initializeNexaface(activity.getApplicationContext());
        }

        sessionOrigin = SessionOrigin.CLIENT;
        operationType = OperationType.VERIFY;

        startCaptureSession(userId);
        livenessComponent.startClientSession(userId, timeout, workFlow);
    }

    /**
     * Unlike the client starts, needs no storage callback, skips the class check and never creates
     * the engine; the result comes back through handleEnrollmentResponse.
     */
    public void startServerEnrollment(final String userId) throws FaceRecognitionSDKException {

        String userIDPatternObfuscated = StringLookup.StringLookup.get(37314);
        if (userId == null || !userId.matches(userIDPatternObfuscated)
                || userId.length() > 100) {
            throw new FaceRecognitionSDKException(
                    FaceRecognitionSDKErrorCode.USER_ID_INVALID);
        }

        if (livenessComponent == null) {
            throw new FaceRecognitionSDKException(
                    FaceRecognitionSDKErrorCode.LIVENESS_COMPONENT_NOT_INITIALIZED);
        }

        if (livenessComponent.isSessionInProgress()) {

            return;
        }
        sessionOrigin = SessionOrigin.SERVER;
        operationType = OperationType.REGISTER;

        startCaptureSession(userId);
        livenessComponent.startServerEnrollment(userId, timeout, workFlow);
    }

    public void startServerVerification(final String userId) throws FaceRecognitionSDKException {

        String userIDPatternObfuscated = StringLookup.StringLookup.get(37315);
        if (userId == null || !userId.matches(userIDPatternObfuscated)
                || userId.length() > 100) {
            throw new FaceRecognitionSDKException(
                    FaceRecognitionSDKErrorCode.USER_ID_INVALID);
        }
        if (livenessComponent == null) {
            throw new FaceRecognitionSDKException(
                    FaceRecognitionSDKErrorCode.LIVENESS_COMPONENT_NOT_INITIALIZED);
        }

        if (livenessComponent.isSessionInProgress()) {

            return;
        }
        sessionOrigin = SessionOrigin.SERVER;
        operationType = OperationType.VERIFY;

        startCaptureSession(userId);
        livenessComponent.startServerVerification(userId, timeout, workFlow);
    }

    private void initializeNexaface(final Context applicationContext)
            throws FaceRecognitionSDKException {
        // The asset copy runs synchronously on the caller's thread and can throw
        // MOBILE_ASSET_MISSING before the engine field is assigned.
        copyAssetToFiles(applicationContext);
        nexafaceEngine = new NexaFaceEngine();
        registerNexafaceCallback();

        // Each call starts a new thread; its looper runs NexafaceInitializer, which also receives
        // the thread itself.
        HandlerThread handlerThread = new HandlerThread(StringLookup.StringLookup.get(37297));
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());

        handler.post(new NexafaceInitializer(this, applicationContext, handlerThread));
    }

    private static void copyAssetToFiles(Context applicationContext)
            throws FaceRecognitionSDKException {
        // The path is joined to getFilesDir() by string concatenation, so the suffix from the
        // lookup table must supply its own separator.
        File destinationFile = new File(
                applicationContext.getFilesDir() + StringLookup.StringLookup.get(37299));
        try {
            AssetManager assetManager = applicationContext.getAssets();
            InputStream inputStream = assetManager.open(StringLookup.StringLookup.get(37300));
            BufferedOutputStream outputStream = new BufferedOutputStream(
                    new FileOutputStream(destinationFile));
            // Copies in 1024-byte chunks until read returns -1 or 0; FileOutputStream truncates,
            // so each call overwrites an earlier copy. Any IOException, including an absent asset,
            // becomes MOBILE_ASSET_MISSING.
            byte[] buffer = new byte[1024];
            int actualRead;
            while ((actualRead = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, actualRead);
            }
            outputStream.close();
            inputStream.close();
        } catch (IOException e) {
            throw new FaceRecognitionSDKException(FaceRecognitionSDKErrorCode.MOBILE_ASSET_MISSING);
        }
    }

    private void startCaptureSession(String userId) {
        livenessComponent.prepareSession();

        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager()
                .beginTransaction();
        // One tag names both the fragment and its back stack entry; commit is asynchronous, so the
        // fragment appears after this method returns.
        fragmentTransaction.add(container.getId(), cameraFragment,
                StringLookup.StringLookup.get(37298)).addToBackStack(
                StringLookup.StringLookup.get(37298)).commit();


        this.userId = userId;
    }

    private void initCameraFragment() {
        cameraFragment = FaceRecognitionFragment.newInstance();
        cameraFragment.setListener(new CameraFragmentListener(this));
    }

    private void registerLivenessCallback() {
        livenessComponent.setCallback(new LivenessListener(this));
    }

    final void closeEnrollmentFragment() {
        // Pops the back stack entry added by startCaptureSession and then removes the fragment in
        // a separate transaction.
        activity.getSupportFragmentManager().popBackStack();
        activity.getSupportFragmentManager()
                .beginTransaction()
                .remove(cameraFragment)
                .commit();
    }

    private void registerNexafaceCallback() {

        nexafaceEngine.setCallback(new NexafaceListener(this));
    }

    private static boolean isEmulator() {
        // && binds tighter than ||, so the BRAND and DEVICE prefix tests count only together; any
        // other single test is enough to return true.
        return Build.FINGERPRINT.startsWith(StringLookup.StringLookup.get(37301))
                || Build.FINGERPRINT.startsWith(StringLookup.StringLookup.get(37302))
                || Build.MODEL.contains(StringLookup.StringLookup.get(37303))
                || Build.MODEL.contains(StringLookup.StringLookup.get(37304))
                || Build.MODEL.contains(StringLookup.StringLookup.get(37305))
                || Build.MANUFACTURER.contains(StringLookup.StringLookup.get(37306))
                || Build.BRAND.startsWith(StringLookup.StringLookup.get(37301))
                && Build.DEVICE.startsWith(StringLookup.StringLookup.get(37301))
                || StringLookup.StringLookup.get(37303).equals(Build.PRODUCT);
    }

    private void handleVerificationResponse(AwareServerResponseModel awareServerResponseModel) {
        // Order: d() false means not live; otherwise a b() with null a() is a success scored by
        // b().b(), an a() code of 1007 a rejection, any other code or a null b() an invalid
        // response. Example: code 1005 gives SERVER_RESPONSE_INVALID.
        if (awareServerResponseModel.d()) {
            if (awareServerResponseModel.b() != null
                    && awareServerResponseModel.b().a() == null) {
                float score = awareServerResponseModel.b().b();
                mainHandler.post(new VerificationSuccessNotifier(this, score));
            } else if (awareServerResponseModel.b() != null
                    && awareServerResponseModel.b().a() != null) {
                // Server rejection code 1007
                if (awareServerResponseModel.b().a().a() == 1007) {
                    mainHandler.post(new VerificationRejectedNotifier(this));
                } else {
                    // Called directly rather than posted, so it runs on the thread that called
                    // onServerResponse, unlike the other outcomes.
                    callback.onVerificationFailure(
                            new FaceRecognitionSDKException(SERVER_RESPONSE_INVALID));
                }
            } else {
                mainHandler.post(new VerificationInvalidResponseNotifier(this));
            }
        } else {
            mainHandler.post(new VerificationUserNotLiveNotifier(this));
        }
    }

    private void handleClientResponse(AwareServerResponseModel awareServerResponseModel) {
        // A non-null a() is treated as an error and a false d() as not live; only when both pass
        // does the engine act, enrolling for REGISTER or comparing for VERIFY.
        if (awareServerResponseModel.a() == null) {
            if (awareServerResponseModel.d()) {
                switch (operationType) {
                    case REGISTER:
                        nexafaceEngine.enroll(livenessComponent.getSample());
                        break;
                    case VERIFY:
                        try {
                            // Reading and comparing share one try, so an exception from either is
                            // reported as STORAGE_INTERNAL, directly on the calling thread.
                            byte[] compareSample = storageCallback.readTemplate(activity, userId);
                            nexafaceEngine.compare(livenessComponent.getSample(), compareSample);
                        } catch (Exception e) {

                            callback.onVerificationFailure(
                                    new FaceRecognitionSDKException(e, STORAGE_INTERNAL));
                        }
                        break;
                    default:
                        break;
                }
            } else {
                mainHandler.post(new ClientUserNotLiveNotifier(this));
            }
        } else {
            mainHandler.post(new ClientResponseErrorNotifier(this));
        }
    }

    private void handleEnrollmentResponse(AwareServerResponseModel awareServerResponseModel) {
        // With no callback set nothing happens; otherwise the outcomes match
        // handleVerificationResponse, except that success carries no score and the non-1007
        // failure is also called directly.
        if (callback != null) {

            if (awareServerResponseModel.d()) {
                if (awareServerResponseModel.b() != null
                        && awareServerResponseModel.b().a() == null) {
                    mainHandler.post(new EnrollmentSuccessNotifier(this));
                } else if (awareServerResponseModel.b() != null
                        && awareServerResponseModel.b().a() != null) {
                    // Server rejection code 1007
                    if (awareServerResponseModel.b().a().a() == 1007) {
                        mainHandler.post(new EnrollmentRejectedNotifier(this));
                    } else {
                        callback.onEnrollmentFailure(
                                new FaceRecognitionSDKException(SERVER_RESPONSE_INVALID));
                    }
                } else {
                    mainHandler.post(new EnrollmentInvalidResponseNotifier(this));
                }
            } else {
                mainHandler.post(new EnrollmentUserNotLiveNotifier(this));
            }
        }
    }

    enum OperationType {
        REGISTER, VERIFY
    }

    /**
     * CLIENT sessions finish enrollment or comparison on the device through nexafaceEngine; SERVER
     * sessions take the result from the server response.
     */
    enum SessionOrigin {
        CLIENT, SERVER
    }
}
